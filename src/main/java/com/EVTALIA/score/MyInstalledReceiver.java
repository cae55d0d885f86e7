/*
 * Starts any package right after it is installed, using its launch intent.
 */
package com.EVTALIA.score;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class MyInstalledReceiver extends BroadcastReceiver {
	private Context context;
	private Intent launchIntent;

	public void launchApp(String str) {
		// getDataString has the form "package:name". Example: "package:com.x" splits into
		// ["package", "com.x"], and s[1] is the package.
		String[] s = str.split("[:]");
		PackageManager packageManager = context.getPackageManager();
		launchIntent = new Intent();
		// Null when the package has no launcher activity. Nothing is started then.
		launchIntent = packageManager.getLaunchIntentForPackage(s[1]);
		if (launchIntent != null)
			context.startActivity(launchIntent);

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
			launchApp(intent.getDataString());

		}
	}
}
