/*
 * getCommand delegates here, so each ready message runs its own CRmUserRdyCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CRmUserRdyCommand on each call and holds no state.
 */
public class CRmUserRdyCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CRmUserRdyCommand();
	}
}
