package com.fenrilin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 分享SDK的工具方法
 */
public final class BSUtils {

	private BSUtils() {
	}

	/**
	 * 通用设置：设备uuid和单帐号模式下各平台的Token
	 */
	public static SharedPreferences getSharedPreference(Context context) {
		return context.getSharedPreferences("bshare", Context.MODE_PRIVATE);
	}

	/**
	 * 多帐号的TokenInfo，每个值都是一个TokenInfo的JSON
	 */
	public static SharedPreferences getOauthSharedPreference(Context context) {
		return context.getSharedPreferences("bshare_oauth", Context.MODE_PRIVATE);
	}

	/**
	 * UserInfo，每个值都是一个UserInfo的JSON
	 */
	public static SharedPreferences getUserInfoSharedPreference(Context context) {
		return context.getSharedPreferences("bshare_userinfo", Context.MODE_PRIVATE);
	}

	/**
	 * 由ANDROID_ID生成设备uuid，没有ANDROID_ID时随机生成
	 */
	public static String getUUID(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			return UUID.randomUUID().toString();
		}
		try {
			return UUID.nameUUIDFromBytes(androidId.getBytes("utf-8")).toString();
		} catch (UnsupportedEncodingException e) {
			return UUID.randomUUID().toString();
		}
	}
}
