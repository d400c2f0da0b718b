/*
 * getCommand calls this create, so each tip message runs a fresh CUserInfoCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CUserInfoCommand on each call and holds no state.
 */
public class CUserInfoCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CUserInfoCommand();
	}
}
