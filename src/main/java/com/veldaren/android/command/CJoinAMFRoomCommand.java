/*
 * Handles a CJoinAMFResponse by building an SCCRmBocLkOn room, filling it from the response and
 * handing it to the main activity. The room and its view are created first. Only if a main
 * activity exists does the code call beforeCreateRoom with the view, load the room state and move
 * list, and then call afterCreateRoom with the room, in that order.
 */
package com.veldaren.android.command;

import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.message.room.CChessPosition;
import com.veldaren.android.message.room.CJoinAMFResponse;

import java.util.ArrayList;
import java.util.List;

import org.tiwood.common.annotation.ANNCommand;

public class CJoinAMFRoomCommand implements Command {
	/**
	 * Copies each position's start and end coordinates into a new TCCGmStnRcdMsgObj, keeping input
	 * order. An empty list gives an empty list, and a null list throws NullPointerException.
	 */
	private ArrayList<TCCGmStnRcdMsgObj> createRecordList(
			List<CChessPosition> records) {
		ArrayList<TCCGmStnRcdMsgObj> stoneList = new ArrayList<TCCGmStnRcdMsgObj>();
		for (CChessPosition pos : records) {
			TCCGmStnRcdMsgObj stone = new TCCGmStnRcdMsgObj();
			stone.src_x = pos.getStartX();
			stone.src_y = pos.getStartY();
			stone.dst_x = pos.getEndX();
			stone.dst_y = pos.getEndY();
			stoneList.add(stone);
		}

		return stoneList;
	}

	@Override
	@ANNCommand(CJoinAMFResponse.class)
	public void execute(Object message) {
		CJoinAMFResponse res = (CJoinAMFResponse) message;
		SCCRmBocLkOn rm = new SCCRmBocLkOn();
		View v = rm.getRoomView();
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		// With no main activity, the room built above is simply dropped.
		if (act != null) {
			act.beforeCreateRoom(v);
			ArrayList<TCCGmStnRcdMsgObj> stoneList = createRecordList(res
					.getRecords());
			rm.ini_RmInfo(res.getRoomId(), res.getAdvanceName(),
					res.getAdvanceTeam(), res.getBackName(), res.getBackTeam(),
					res.getMatchName(), res.getLocation(), res.getStatus(),
					res.getResult(), res.getUsers(), stoneList);
			act.afterCreateRoom(rm);
		}
	}

}
