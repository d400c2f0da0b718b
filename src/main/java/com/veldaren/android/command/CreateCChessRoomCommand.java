/*
 * Opens an SCCRmNmGm room from nothing but a room id, loading it between the main activity's
 * beforeCreateRoom and afterCreateRoom calls.
 */
package com.veldaren.android.command;

import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.gmcc.room.SCCRmNmGm;

import org.tiwood.common.annotation.ANNCommand;

public class CreateCChessRoomCommand implements Command {

	@Override
	@ANNCommand(Integer.class)
	public void execute(Object message) {
		// Unboxing throws NullPointerException on a null message, and the cast throws
		// ClassCastException on a message that is not an Integer.
		int roomId = (Integer) message;
		SCCRmNmGm rm = new SCCRmNmGm();
		View v = rm.getRoomView();
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		if (act != null) {
			act.beforeCreateRoom(v);
			rm.ini_RmInfo(roomId);
			act.afterCreateRoom(rm);
		}
	}

}
