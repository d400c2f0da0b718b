/*
 * getCommand reaches this create and returns a fresh CGmUsDisnetCommand per message.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmUsDisnetCommand on each call and holds no state.
 */
public class CGmUsDisnetCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmUsDisnetCommand();
	}
}
