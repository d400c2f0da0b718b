/*
 * create() returns a new CResumeRoomCommand on every call.
 */
package com.veldaren.android.command;

public class CResumeRoomCommandFactory extends CommandFactory {

	@Override
	protected Command create() {
		return new CResumeRoomCommand();
	}
}
