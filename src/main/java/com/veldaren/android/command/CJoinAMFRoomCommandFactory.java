/*
 * create() returns a new CJoinAMFRoomCommand on every call.
 */
package com.veldaren.android.command;

public class CJoinAMFRoomCommandFactory extends CommandFactory {

	@Override
	protected Command create() {
		return new CJoinAMFRoomCommand();
	}
}
