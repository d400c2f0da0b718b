/*
 * getCommand calls this create, so each join response builds a fresh CJoinMatchRoomNoStCommand.
 */
package com.veldaren.android.command;

/**
 * Builds a new CJoinMatchRoomNoStCommand on each call and holds no state.
 */
public class CJoinMatchRoomNoStCommandFactory extends CommandFactory {
    @Override
    protected Command create() {
        return new CJoinMatchRoomNoStCommand();
    }
}
