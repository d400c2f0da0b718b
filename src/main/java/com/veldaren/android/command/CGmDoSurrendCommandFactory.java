/*
 * Each getCommand call reaches this create and so yields a separate CGmDoSurrendCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmDoSurrendCommand on each call and holds no state.
 */
public class CGmDoSurrendCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmDoSurrendCommand();
	}
}
