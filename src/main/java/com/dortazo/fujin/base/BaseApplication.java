package com.dortazo.fujin.base;

import android.app.Application;

/**
 * 应用基类，保存应用对象
 */
public class BaseApplication extends Application {

	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		// Null until Application.onCreate has run.
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
