/*
 * Handles a CJoinLiveResponse by building an SCCRmBocLkOn room and loading it between the main
 * activity's beforeCreateRoom and afterCreateRoom calls. Where the AMF handler passes teams, match
 * name and location, this handler passes the advance and back levels, the game name and the note.
 * Without a main activity, nothing past building the room runs.
 */
package com.veldaren.android.command;

import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.message.room.CChessPosition;
import com.veldaren.android.message.room.CJoinLiveResponse;

import java.util.ArrayList;
import java.util.List;

import org.tiwood.common.annotation.ANNCommand;

public class CJoinLiveRoomCommand implements Command {
	/**
	 * Converts each position into a TCCGmStnRcdMsgObj holding its start and end squares, in input
	 * order. A null list throws NullPointerException.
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
	@ANNCommand(CJoinLiveResponse.class)
	public void execute(Object message) {
		CJoinLiveResponse res = (CJoinLiveResponse) message;
		SCCRmBocLkOn rm = new SCCRmBocLkOn();
		View v = rm.getRoomView();
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		if (act != null) {
			act.beforeCreateRoom(v);
			// The move list comes from getRecord(), and ini_RmInfo takes it as its last argument,
			// after the user list.
			ArrayList<TCCGmStnRcdMsgObj> stoneList = createRecordList(res
					.getRecord());
			rm.ini_RmInfo(res.getRoomId(), res.getAdvanceName(),
					res.getAdvanceLevel(), res.getBackName(),
					res.getBackLevel(), res.getGameName(), res.getNote(),
					res.getStatus(), res.getResult(), res.getUsers(), stoneList);
			act.afterCreateRoom(rm);
		}
	}

}
