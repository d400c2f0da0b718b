/*
 * getCommand calls this create, giving every dispatched message a fresh CGmDisnetOvTmCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmDisnetOvTmCommand on each call and holds no state.
 */
public class CGmDisnetOvTmCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmDisnetOvTmCommand();
	}
}
