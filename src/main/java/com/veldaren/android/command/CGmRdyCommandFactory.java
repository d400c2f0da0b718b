/*
 * getCommand delegates here, handing out a new CGmRdyCommand per message.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmRdyCommand on each call and holds no state.
 */
public class CGmRdyCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmRdyCommand();
	}
}
