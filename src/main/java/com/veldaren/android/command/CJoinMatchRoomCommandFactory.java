/*
 * create() returns a new CJoinMatchRoomCommand on every call.
 */
package com.veldaren.android.command;

public class CJoinMatchRoomCommandFactory extends CommandFactory {
    @Override
    protected Command create() {
        return new CJoinMatchRoomCommand();
    }
}
