/*
 * Turns the first touch on the interstitial into an action and then closes it.
 */
package com.EVTALIA.insert;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

/**
 * 插屏OnTouchListener;
 */
class WebTouchListener implements View.OnTouchListener {
	private final GetInsert insert;

	WebTouchListener(GetInsert insert) {
		this.insert = insert;
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// 如果URL非空，则跳转并隐藏View
			if (insert.url != null) {
				// isApk comes from the ad JSON's "jailbreak" flag and chooses between downloading
				// url and opening it with ACTION_VIEW.
				if (insert.isApk) {
					insert.startDownload(insert.url);
				} else {
					insert.intent.setAction(android.content.Intent.ACTION_VIEW);
					Uri url = Uri.parse(insert.url);
					insert.intent.setData(url);
					insert.context.startActivity(insert.intent);
				}
				insert.mWm.removeView(insert.webView);
			}
		}
		// Returning false lets the WebView still handle the touch.
		return false;
	}// end onTouch()
}// end WebTouchListener;
