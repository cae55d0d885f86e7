package com.EVTALIA.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务器地址和手机信息;
 */
public class AppInfo {
	public static final String INIT_URL = "http://p.adnetwork.example/sys/init.php";
	public static final String SCORE_CHANGE_URL = "http://p.adnetwork.example/sys/score_set.php";
	public static final String RESET_URL = "http://p.adnetwork.example/sys/score_reset.php";
	public static final String SCORE_QUERY_URL = "http://p.adnetwork.example/sys/score_get.php";

	private static final String UNKNOWN = "000000000000000";

	/**
	 * 手机串号，无权限时用ANDROID_ID;
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
		}
		// Falls back to ANDROID_ID when the device id is unavailable or permission is missing.
		return orAndroidId(context, imei);
	}

	public static String getImsi(Context context) {
		String imsi = null;
		try {
			imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException e) {
		}
		return orAndroidId(context, imsi);
	}

	private static String orAndroidId(Context context, String id) {
		if (id == null || id.length() == 0) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// When neither id is available the fixed UNKNOWN string is returned, so the result is
		// never null or empty.
		return id == null || id.length() == 0 ? UNKNOWN : id;
	}

	public static String getMacAddress(Context context) {
		String mac = null;
		try {
			mac = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}
		// Any failure or null address gives a fixed placeholder instead of null.
		return mac == null ? "02:00:00:00:00:00" : mac;
	}

	public static String getNetworkType(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Returns "none" when no network is active, otherwise a name such as "WIFI" or "MOBILE".
		return info == null ? "none" : info.getTypeName();
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	public static String getTime() {
		// Local time with Locale.US so the digits are always ASCII, e.g. 2-digit month and day.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static String getOsName() {
		return "android";
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// In pixels, for the current orientation.
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}
}
