/*
 * getCommand reaches this create, so every join message runs a new CRmUserAddCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CRmUserAddCommand on each call and holds no state.
 */
public class CRmUserAddCommandFactory extends CommandFactory {
	@Override
	protected Command create() {
		return new CRmUserAddCommand();
	}
}
