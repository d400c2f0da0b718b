/*
 * getCommand calls this create, so each list message gets a fresh CRmUserRdyListCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CRmUserRdyListCommand on each call and holds no state.
 */
public class CRmUserRdyListCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CRmUserRdyListCommand();
	}
}
