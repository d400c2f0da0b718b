/*
 * getCommand calls this create, so each verdict message gets its own CGmSysMngerJdgCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmSysMngerJdgCommand on each call and holds no state.
 */
public class CGmSysMngerJdgCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmSysMngerJdgCommand();
	}
}
