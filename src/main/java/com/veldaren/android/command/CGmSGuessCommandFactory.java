/*
 * getCommand reaches this create, yielding a new CGmSGuessCommand each time.
 */
package com.veldaren.android.command;

/**
 * Builds a new CGmSGuessCommand on each call and holds no state.
 */
public class CGmSGuessCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CGmSGuessCommand();
	}
}
