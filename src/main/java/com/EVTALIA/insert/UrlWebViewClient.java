/*
 * Keeps link navigation inside the ad's own WebView instead of handing it to another app.
 */
package com.EVTALIA.insert;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 重写shouldOverrideUrlLoading，在当前WebView下打开URL
 */
class UrlWebViewClient extends WebViewClient {
	private final GetInsert insert;

	UrlWebViewClient(GetInsert insert) {
		this.insert = insert;
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 解决调用电话本问题
		if (url.indexOf("tel:") < 0) {
			view.loadUrl(url);
		}
		return true;
	}
}// End UrlWebViewClient;
