/*
 * Builds a fresh CCCTDsNetUserReBackCommand on every create() call made by the CommandFactory
 * base.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

/**
 * 22013（计时对局：断线用户重新连接）
 * 
 */

public class CCCTDsNetUserReBackCommandFactory extends
		CommandFactory {

	@Override
	protected Command create() {
		return new CCCTDsNetUserReBackCommand();
	}

}
