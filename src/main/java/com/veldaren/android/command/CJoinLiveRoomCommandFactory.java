/*
 * create() returns a new CJoinLiveRoomCommand on every call.
 */
package com.veldaren.android.command;

public class CJoinLiveRoomCommandFactory extends CommandFactory {
    @Override
    protected Command create() {
        return new CJoinLiveRoomCommand();
    }
}
