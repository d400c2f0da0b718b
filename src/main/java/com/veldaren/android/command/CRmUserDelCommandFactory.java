/*
 * getCommand reaches this create, so every leave message runs a new CRmUserDelCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CRmUserDelCommand on each call and holds no state.
 */
public class CRmUserDelCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CRmUserDelCommand();
	}
}
