/*
 * getCommand delegates here, giving each pairing message its own CGmUsPairCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmUsPairCommand on each call and holds no state.
 */
public class CGmUsPairCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmUsPairCommand();
	}
}
