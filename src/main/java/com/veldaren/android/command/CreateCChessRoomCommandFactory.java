/*
 * Supplies a new CreateCChessRoomCommand whenever the CommandFactory base calls create().
 */
package com.veldaren.android.command;

public class CreateCChessRoomCommandFactory extends CommandFactory {

    @Override
    protected Command create() {
        return new CreateCChessRoomCommand();
    }


}
