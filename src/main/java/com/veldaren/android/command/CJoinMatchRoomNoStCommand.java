/*
 * Builds a new SCCRmCtGm and hands its view to the main activity's beforeCreateRoom. It then fills
 * the room from every field of the response through ini_RmInfo_NoSt and passes the room to
 * afterCreateRoom.
 */
package com.veldaren.android.command;

import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.gmcc.room.SCCRmCtGm;
import com.veldaren.android.message.room.CJoinMatchRoomNoStResponse;

import org.tiwood.common.annotation.ANNCommand;

/**
 * Opens an SCCRmCtGm room whose game has not started yet, from a CJoinMatchRoomNoStResponse.
 */
public class CJoinMatchRoomNoStCommand implements Command {
	@Override
	@ANNCommand(CJoinMatchRoomNoStResponse.class)
	public void execute(Object message) {
		CJoinMatchRoomNoStResponse res = (CJoinMatchRoomNoStResponse) message;
		SCCRmCtGm rm = new SCCRmCtGm();
		// The view is taken before the room info is set, so beforeCreateRoom receives the view of
		// a room not yet filled.
		View v = rm.getRoomView();
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		// Without a main activity the new room is neither filled nor shown. Unlike the room
		// commands this has no catch, so an exception leaves execute.
		if (act != null) {
			act.beforeCreateRoom(v);
			rm.ini_RmInfo_NoSt(res.getRoomId(), res.getItemAction(), res.getPlayAction(), res.getFirstUserId(),
					res.getFirstAlias(), res.getFirstLevel(), res.getFirstScore(), res.getLastUserId(),
					res.getLastAlias(), res.getLastLevel(), res.getLastScore(), res.getReadyCount(), res.getUsers());
			act.afterCreateRoom(rm);
		}
	}
}
