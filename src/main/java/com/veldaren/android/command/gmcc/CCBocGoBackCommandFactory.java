/*
 * Builds a fresh CCBocGoBackCommand on every create() call made by the CommandFactory base.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCBocGoBackCommandFactory extends CommandFactory {

	@Override
	protected Command create() {
		return new CCBocGoBackCommand();
	}

}
