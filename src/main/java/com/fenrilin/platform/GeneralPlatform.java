package com.fenrilin.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenrilin.core.PlatformType;

/**
 * 不需要授权的平台：在浏览器中打开平台的分享页面
 */
public class GeneralPlatform extends Platform {

	private static final long serialVersionUID = 1L;

	public GeneralPlatform(Context context, PlatformType platformType) {
		super(context, platformType);
	}

	@Override
	public void share() {
		startShare(new Intent(Intent.ACTION_VIEW, Uri.parse(BASE + "/share?site=" + platformType.getPlatformId() + "&url=" + encode(shareItem.getUrl()) + "&title="
				+ encode(shareItem.getTitle()))));
	}
}
