/*
 * getCommand delegates here, so every start message runs a fresh CGmStartCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmStartCommand on each call and holds no state.
 */
public class CGmStartCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmStartCommand();
	}
}
