/*
 * Handles a CJoinRoomResponse by building an SCCRmNmGm room from the full game state. That state
 * covers the optional play rules, the play move list, a separate research move list, tag marks,
 * and the two players' ids, aliases, levels and times. The code converts the response's message
 * types into the room's TCC* objects, then loads them with ini_RmInfo between the activity's
 * beforeCreateRoom and afterCreateRoom calls. With no main activity, no conversion happens at all.
 */
package com.veldaren.android.command;

import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.gmcc.net.TCCGmPlayConsultionMsgObj;
import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;
import com.veldaren.android.gmcc.net.TCCMarkRcdMsgObj;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.room.CChessPosition;
import com.veldaren.android.message.room.CJoinRoomResponse;
import com.veldaren.android.message.room.ChessPlayConsultion;
import com.veldaren.android.message.room.TagPosition;

import java.util.ArrayList;
import java.util.List;

import org.tiwood.common.annotation.ANNCommand;

public class CJoinRoomCommand implements Command {
	/**
	 * Turns each position into a TCCGmStnRcdMsgObj holding its start and end squares, in input
	 * order. It is used for both the play and the research records.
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

	/**
	 * Builds one TCCMarkRcdMsgObj per tag from its tag value and its x and y, keeping order. A
	 * null tag list throws NullPointerException.
	 */
	private ArrayList<TCCMarkRcdMsgObj> createMarkList(List<TagPosition> tags) {
		ArrayList<TCCMarkRcdMsgObj> markList = new ArrayList<TCCMarkRcdMsgObj>();
		for (TagPosition tag : tags) {
			TCCMarkRcdMsgObj mark = new TCCMarkRcdMsgObj(tag.getTag(),
					tag.getX(), tag.getY());
			markList.add(mark);
		}
		return markList;
	}

	@Override
	@ANNCommand(CJoinRoomResponse.class)
	public void execute(Object message) {
		CJoinRoomResponse res = (CJoinRoomResponse) message;
		SCCRmNmGm rm = new SCCRmNmGm();
		View v = rm.getRoomView();
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		if (act != null) {
			act.beforeCreateRoom(v);
			// rule stays null when the response has no play consultion, and that null is passed on
			// to ini_RmInfo as is.
			TCCGmPlayConsultionMsgObj rule = null;
			ChessPlayConsultion consultion = res.getPlayConsultion();
			if (consultion != null) {
				rule = new TCCGmPlayConsultionMsgObj();
				// Once consultion is present, its time and basic parts are both read without a
				// null check, so each must be set.
				rule.time_all = consultion.getTimeConsultion().getBasicTime();
				rule.time_step = consultion.getTimeConsultion().getStepTime();
				rule.time_btc = consultion.getTimeConsultion().getLimitTime();
				rule.sel_color = consultion.getBasicConsultion().getColor();
				rule.gm_type = consultion.getBasicConsultion().getPlayType();
				rule.withdw_count = consultion.getBasicConsultion()
						.getWithdrawCount();
				// The rule takes its room id from the response itself, not from the consultion.
				rule.rm_id = res.getRoomId();
			}
			ArrayList<TCCGmStnRcdMsgObj> stoneList = createRecordList(res
					.getPlayRecord());
			// The play and research records are converted by separate calls, so each list gets its
			// own new objects.
			ArrayList<TCCGmStnRcdMsgObj> researchList = createRecordList(res
					.getResearchRecord());
			ArrayList<TCCMarkRcdMsgObj> markList = createMarkList(res
					.getTagRecord());
			// Each id and alias below becomes "" when null. Together with playResult, ini_RmInfo never
			// gets a null for these strings.
			String ownerId = res.getOwnerId();
			if (ownerId == null) {
				ownerId = "";
			}

			String rivalId = res.getRivalId();
			if (rivalId == null) {
				rivalId = "";
			}

			String gmfirstusid = res.getAdvanceId();
			if (gmfirstusid == null) {
				gmfirstusid = "";
			}

			String gmsecondusid = res.getBackId();
			if (gmsecondusid == null) {
				gmsecondusid = "";
			}

			String hostId = res.getHostId();
			if (hostId == null) {
				hostId = "";
			}

			String advanceAlias = res.getAdvanceAlias();
			if (advanceAlias == null) {
				advanceAlias = "";
			}

			String backAlias = res.getBackAlias();
			if (backAlias == null) {
				backAlias = "";
			}

			// The play result becomes "" when absent.
			String playResult = res.getPlayResult();
			if (playResult == null) {
				playResult = "";
			}
			// The owner, rival and host ids come first, then the advance side's id, alias and
			// level, then the back side's. The rule and user list follow, and the three converted
			// lists come last.
			rm.ini_RmInfo(res.getRoomId(), res.getStatus(), ownerId, rivalId,
					hostId, gmfirstusid, advanceAlias, res.getAdvanceLevel(),
					gmsecondusid, backAlias, res.getBackLevel(),
					res.isOwnerAdvance(), res.getAdvanceTime(),
					res.getBackTime(), res.getReplayStatus(),
					res.getReplayPos(), playResult, rule, res.getUsers(),
					stoneList, researchList, markList);
			act.afterCreateRoom(rm);
		}
	}
}
