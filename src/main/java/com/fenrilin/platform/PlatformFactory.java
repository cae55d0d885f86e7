package com.fenrilin.platform;

import android.content.Context;

import com.fenrilin.core.PlatformType;

/**
 * 根据平台类型创建分享平台
 */
public final class PlatformFactory {

	private PlatformFactory() {
	}

	public static Platform getPlatform(Context ctx, PlatformType type) {
		switch (type) {
		case EMAIL:
			return new EMail(ctx);
		case SMS:
			return new SMS(ctx);
		default:
			return type.isOauth() ? new Platform(ctx, type) : new GeneralPlatform(ctx, type);
		}
	}
}
