/*
 * Stores the decoded tip in the application's us_cache, keyed by its user id; there is no catch,
 * so a failure leaves execute.
 */
package com.veldaren.android.command;

import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.data.LocalUserTip;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23001 在线用户的信息（id、昵称、等级），放入 BasicAppUtil.get_UserInfo 查找的缓存
 */
public class CUserInfoCommand implements Command {
	@Override
	@ANNCommand(LocalUserTip.class)
	public void execute(Object message) {
		LocalUserTip tip = (LocalUserTip) message;
		BasicApplication.getInstance().us_cache.put(tip.getUserId(), tip);
	}
}
