/*
 * Stand-in (stubs/) for the sign-in client's helpers: not the real SDK. Only the member that
 * BShare calls: clearCookies removes the WebView cookies left by its sign-in page.
 */
package com.fenrilin.api.renren.connect;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public final class Util {

	private Util() {
	}

	public static void clearCookies(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager.getInstance().removeAllCookie();
	}
}
