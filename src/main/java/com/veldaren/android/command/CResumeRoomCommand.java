/*
 * Handles a CResumeRoomResponse by rebuilding an SCCRmNmGm room for a game being resumed, through
 * ini_RmInfo_BkToGm rather than ini_RmInfo. It rebuilds the optional play rules and the move list
 * the same way the join handler does. It then loads the room between beforeCreateRoom and
 * afterCreateRoom. Without a main activity, nothing past building the room runs.
 */
package com.veldaren.android.command;

import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.gmcc.net.TCCGmPlayConsultionMsgObj;
import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.room.CChessPosition;
import com.veldaren.android.message.room.CResumeRoomResponse;
import com.veldaren.android.message.room.ChessPlayConsultion;

import java.util.ArrayList;
import java.util.List;

import org.tiwood.common.annotation.ANNCommand;

public class CResumeRoomCommand implements Command {

	/**
	 * Copies each position's start and end coordinates into a new TCCGmStnRcdMsgObj, in input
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
	@ANNCommand(CResumeRoomResponse.class)
	public void execute(Object message) {
		CResumeRoomResponse res = (CResumeRoomResponse) message;

		SCCRmNmGm rm = new SCCRmNmGm();
		View v = rm.getRoomView();
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		if (act != null) {
			act.beforeCreateRoom(v);

			// Stays null when the response has no consultion, and ini_RmInfo_BkToGm then receives
			// null for the rules.
			TCCGmPlayConsultionMsgObj rule = null;

			ChessPlayConsultion consultion = res.getPlayConsultion();
			// The time and basic parts of a present consultion are read without a null check.
			if (consultion != null) {
				rule = new TCCGmPlayConsultionMsgObj();
				rule.time_all = consultion.getTimeConsultion().getBasicTime();
				rule.time_step = consultion.getTimeConsultion().getStepTime();
				rule.time_btc = consultion.getTimeConsultion().getLimitTime();
				rule.sel_color = consultion.getBasicConsultion().getColor();
				rule.gm_type = consultion.getBasicConsultion().getPlayType();
				rule.withdw_count = consultion.getBasicConsultion()
						.getWithdrawCount();
				rule.rm_id = res.getRoomId();
			}
			ArrayList<TCCGmStnRcdMsgObj> recordList = createRecordList(res
					.getPlayRecord());
			// Owner and rival are passed through unchanged, with no null-to-empty replacement as
			// in the join handler. Only the play record is converted; no research or mark lists
			// are built.
			rm.ini_RmInfo_BkToGm(res.getRoomId(), res.getAdvanceLeftTime(),
					res.getBackLeftTime(), res.getOwner(), res.getRival(),
					res.isOwnerBack(), res.getWithdrawCount(),
					res.getDrawCount(), rule, recordList, res.getUsers());

			act.afterCreateRoom(rm);
		}

	}
}
