/*
 * Rebuilds a watched room from one full-state response: execute casts the payload to
 * CJoinAMFResponse, finds the SCCRmBocLkOn room by its id, converts the move history with
 * createRecordList and hands everything to ini_RmInfo in one call.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.message.room.CChessPosition;
import com.veldaren.android.message.room.CJoinAMFResponse;

import java.util.ArrayList;
import java.util.List;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 21507	服务端更新旁观房间的全部信息及走棋记录
 * 
 */
public class CCBocGmRmIfAllUpdCommand implements Command {

	/**
	 * 记录转换
	 */
	private ArrayList<TCCGmStnRcdMsgObj> createRecordList(List<CChessPosition> records) {
		// A new list is built on each call; an empty records list gives an empty result, and a
		// null one throws in the loop, which execute's catch absorbs.
		ArrayList<TCCGmStnRcdMsgObj> stoneList = new ArrayList<TCCGmStnRcdMsgObj>();

		// Copies each move in order, e.g. start (1,2) and end (1,5) become src_x=1, src_y=2,
		// dst_x=1, dst_y=5.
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
		try {
			CJoinAMFResponse res = (CJoinAMFResponse) message;

			SCCRmBocLkOn rmobj = (SCCRmBocLkOn) BasicAppUtil.get_Room(res.getRoomId());

			if (null != rmobj) {
				// Conversion runs only once the room exists, so no list is built for messages that
				// will be dropped.
				ArrayList<TCCGmStnRcdMsgObj> stoneList = createRecordList(res.getRecords());

				// The room id is passed again along with the names, teams, status, result, users
				// and converted moves.
				rmobj.ini_RmInfo(res.getRoomId(), res.getAdvanceName(), res.getAdvanceTeam(), res.getBackName(), res
						.getBackTeam(), res.getMatchName(), res.getLocation(), res.getStatus(), res.getResult(), res
						.getUsers(), stoneList);
			}
		} catch (Exception e) {
			Log.e("cc-boc-21507", e.toString());
		}
	}
}
