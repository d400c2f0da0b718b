/*
 * create() returns a new CJoinRoomCommand on every call.
 */
package com.veldaren.android.command;

public class CJoinRoomCommandFactory extends CommandFactory {

	@Override
	protected Command create() {
		return new CJoinRoomCommand();
	}
}
