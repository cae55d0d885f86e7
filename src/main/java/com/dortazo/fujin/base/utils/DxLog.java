package com.dortazo.fujin.base.utils;

import android.util.Log;

import com.dortazo.fujin.BuildConfig;

/**
 * 调试日志
 */
public class DxLog {

	private DxLog() {
	}

	public static void d(String tag, String msg) {
		// Logs only in debug builds; release builds drop the message.
		if (BuildConfig.DEBUG) {
			Log.d(tag, msg);
		}
	}
}
