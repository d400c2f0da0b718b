package com.veldaren.android.baseapp;

import android.app.Application;

import com.veldaren.android.command.CommandFactoryLoader;

/**
 * The application object: one per process, created before any activity.
 */
public class BasicApplication extends Application {
	private static BasicApplication instance;
	/** 服务器指令的工厂来源 */
	protected CommandFactoryLoader commandFactoryLoader;

	public static BasicApplication getInstance() {
		return instance;
	}

	public CommandFactoryLoader getCommandFactoryLoader() {
		return commandFactoryLoader;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
