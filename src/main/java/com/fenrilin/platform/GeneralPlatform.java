package com.fenrilin.platform;

import android.content.Context;

import com.fenrilin.core.PlatformType;

/**
 * 不需要授权、也不是邮件和短信的平台（BShare按此类型在主线程分享）
 */
public class GeneralPlatform extends Platform {

	private static final long serialVersionUID = 1L;

	public GeneralPlatform(Context context, PlatformType platformType) {
		super(context, platformType);
	}
}
