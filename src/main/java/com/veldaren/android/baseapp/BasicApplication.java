/*
 * Process-wide singleton. onCreate publishes the instance, builds the local user from resource
 * settings and puts that user into the online-user cache. The main activity registers itself
 * later, so getMainActivity returns null until then, and its callers check for that.
 */
package com.veldaren.android.baseapp;

import android.app.Application;
import android.content.res.Resources;

import com.veldaren.android.command.CCommandFactoryLoaderImpl;
import com.veldaren.android.command.CommandFactoryLoader;
import com.veldaren.android.data.LocalUser;
import com.veldaren.android.data.LocalUserTip;
import com.veldaren.android.gmcc.R;

import java.util.HashMap;

/**
 * The application object: one per process, created before any activity.
 */
public class BasicApplication extends Application {
	private static BasicApplication instance;
	/** 服务器指令的工厂来源 */
	protected CommandFactoryLoader commandFactoryLoader = new CCommandFactoryLoaderImpl();

	//主界面：由BasicActivity在创建时登记
	private BasicActivity mainActivity;

	//本机用户：登录不在本程序内，取自设置 res/values/user.xml
	LocalUser user;

	//在线用户缓存（用户id → 用户信息），BasicAppUtil.get_UserInfo 从中查找；不在其中的棋手视为断线
	public final HashMap<String, LocalUserTip> us_cache = new HashMap<String, LocalUserTip>();

	public static BasicApplication getInstance() {
		return instance;
	}

	public CommandFactoryLoader getCommandFactoryLoader() {
		return commandFactoryLoader;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Published first so that getInstance works for everything later. Before onCreate,
		// getInstance returns null.
		instance = this;
		Resources res = getResources();
		user = new LocalUser(res.getString(R.string.user_id), res.getString(R.string.user_alias),
				res.getInteger(R.integer.user_level), res.getBoolean(R.bool.user_guest));
		// Caching the local user makes get_UserInfo succeed for the user's own id, so the user is
		// never treated as disconnected.
		us_cache.put(user.getUserId(), user);
	}

	public BasicActivity getMainActivity() {
		return mainActivity;
	}

	void setMainActivity(BasicActivity activity) {
		mainActivity = activity;
	}
}
