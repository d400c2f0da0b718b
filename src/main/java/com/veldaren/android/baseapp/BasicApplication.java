package com.veldaren.android.baseapp;

import android.app.Application;

/**
 * The application object: one per process, created before any activity.
 */
public class BasicApplication extends Application {
	private static BasicApplication instance;

	public static BasicApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
