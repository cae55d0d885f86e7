/*
 * Stand-in (stubs/) for the sign-in client's session store: not the real SDK. Only the members
 * that BShare calls; the session lives in its own preferences file, which clearPersistSession
 * empties.
 */
package com.fenrilin.api.renren.connect;

import android.content.Context;

public class AccessTokenManager {

	private final Context context;

	public AccessTokenManager(Context context) {
		this.context = context;
	}

	public void clearPersistSession() {
		context.getSharedPreferences("connect_session", Context.MODE_PRIVATE).edit().clear().commit();
	}
}
