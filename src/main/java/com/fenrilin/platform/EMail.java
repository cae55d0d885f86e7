package com.fenrilin.platform;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dortazo.fujin.R;
import com.fenrilin.core.PlatformType;

/**
 * 通过邮件应用分享
 */
public class EMail extends Platform {

	private static final long serialVersionUID = 1L;

	public EMail(Context context) {
		super(context, PlatformType.EMAIL);
	}

	@Override
	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, shareItem.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, (TextUtils.isEmpty(shareItem.getContent()) ? "" : shareItem.getContent() + " ") + shareItem.getTrackUrl(platformType.getPlatformId()));
		startShare(Intent.createChooser(intent, context.getString(R.string.bshare_select_email_app)));
	}
}
