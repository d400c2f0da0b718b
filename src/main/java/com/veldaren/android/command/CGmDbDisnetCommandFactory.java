/*
 * getCommand reaches this create, so each dispatched line runs its own CGmDbDisnetCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmDbDisnetCommand on each call and holds no state.
 */
public class CGmDbDisnetCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmDbDisnetCommand();
	}
}
