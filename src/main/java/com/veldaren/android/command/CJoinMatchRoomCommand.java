/*
 * Handles a CJoinMatchRoomResponse by building an SCCRmCtGm room and passing it to the main
 * activity. The activity's beforeCreateRoom is called on the room's view before the room is
 * loaded, and afterCreateRoom is called after. The room is filled from both players' ids, aliases,
 * levels, scores, times and counts, plus the timing settings and the converted move list. Nothing
 * past building the room runs when there is no main activity.
 */
package com.veldaren.android.command;

import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;
import com.veldaren.android.gmcc.room.SCCRmCtGm;
import com.veldaren.android.message.room.CChessPosition;
import com.veldaren.android.message.room.CJoinMatchRoomResponse;

import java.util.ArrayList;
import java.util.List;

import org.tiwood.common.annotation.ANNCommand;

public class CJoinMatchRoomCommand implements Command {
	/**
	 * Copies each position's start and end coordinates into a new TCCGmStnRcdMsgObj, in input
	 * order. An empty record gives an empty list.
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
	@ANNCommand(CJoinMatchRoomResponse.class)
	public void execute(Object message) {
		CJoinMatchRoomResponse res = (CJoinMatchRoomResponse) message;
		SCCRmCtGm rm = new SCCRmCtGm();
		View v = rm.getRoomView();
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		if (act != null) {
			act.beforeCreateRoom(v);
			// Unlike the AMF and live handlers, this ini_RmInfo takes the move list before the
			// users, as its second-to-last argument.
			ArrayList<TCCGmStnRcdMsgObj> chessList = createRecordList(res
					.getChessRecord());
			// The arguments are positional. Keep them in line with ini_RmInfo's parameter order, or
			// the values land on the wrong side.
			rm.ini_RmInfo(res.getRoomId(), res.getItemAction(),
					res.getPlayAction(), res.getFirstUserId(),
					res.getFirstAlias(), res.getFirstLevel(),
					res.getFirstScore(), res.getLastUserId(),
					res.getLastAlias(), res.getLastLevel(), res.getLastScore(),
					res.isFirstPriority(), res.isFirstTerminated(),
					res.isLastTerminated(), res.getFirstRemainTime(),
					res.getLastRemainTime(), res.getFirstTerminationCount(),
					res.getLastTerminationCount(), res.getFirstDrawCount(),
					res.getLastDrawCount(), res.getNextColor(),
					res.getStatus(), res.getWinner(), res.getScore(),
					res.isExtra(), res.getBaseTime(), res.getStepTime(),
					res.getSecTime(), res.getSecCount(), chessList,
					res.getUsers());
			// Called only after ini_RmInfo has filled the room, so the activity receives a loaded
			// room.
			act.afterCreateRoom(rm);
		}
	}
}
