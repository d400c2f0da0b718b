/*
 * Builds a fresh CCCTGameOverCommand on every create() call made by the CommandFactory base.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

/**
 * 22012（计时对局：对局结束）
 * 
 */

public class CCCTGameOverCommandFactory extends CommandFactory {

	@Override
	protected Command create() {
		return new CCCTGameOverCommand();
	}

}
