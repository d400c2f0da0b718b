/*
 * create() returns a new CRoomTipCommand on every call.
 */
package com.veldaren.android.command;

public class CRoomTipCommandFactory extends CommandFactory {
    @Override
    protected Command create() {
        return new CRoomTipCommand();
    }
}
