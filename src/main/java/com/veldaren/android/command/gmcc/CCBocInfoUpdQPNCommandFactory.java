/*
 * Builds a fresh CCBocInfoUpdQPNCommand on every create() call made by the CommandFactory base.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCBocInfoUpdQPNCommandFactory extends CommandFactory {

	@Override
	protected Command create() {
		return new CCBocInfoUpdQPNCommand();
	}

}
