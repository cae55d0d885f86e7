/*
 * Click handler for the overlay's close icon: it removes the shared ad WebView from the window
 * manager.
 */
package com.EVTALIA.insert;

import android.view.View;

/**
 * 隐藏WebView回调类
 */
class CloseClickListener implements android.view.View.OnClickListener {
	private final GetInsert insert;

	CloseClickListener(GetInsert insert) {
		this.insert = insert;
	}

	public void onClick(View v) {
		insert.mWm.removeView(insert.webView);
	}
}// End CloseClickListener;
