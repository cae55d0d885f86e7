package com.fenrilin.platform;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrilin.core.PlatformType;

/**
 * 通过短信分享
 */
public class SMS extends Platform {

	private static final long serialVersionUID = 1L;

	public SMS(Context context) {
		super(context, PlatformType.SMS);
	}

	@Override
	public void share() {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", (TextUtils.isEmpty(shareItem.getContent()) ? "" : shareItem.getContent() + " ") + shareItem.getTrackUrl(platformType.getPlatformId()));
		startShare(intent);
	}
}
