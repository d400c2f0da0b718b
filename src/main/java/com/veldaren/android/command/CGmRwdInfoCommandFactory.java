/*
 * getCommand calls this create, so each reward message gets its own CGmRwdInfoCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmRwdInfoCommand on each call and holds no state.
 */
public class CGmRwdInfoCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmRwdInfoCommand();
	}
}
