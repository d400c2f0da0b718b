/*
 * Replays a move in a watched room: the DtCCBocGoStone payload holds the room id and a nested
 * DtCCStonePos, whose source and destination coordinates go to the room's dGm_GoStn_Other.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.message.gmcc.DtCCBocGoStone;
import com.veldaren.android.message.gmcc.DtCCStonePos;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 21124	旁观时服务器通知走棋
 * 
 */
public class CCBocGoStoneCommand implements Command {

	@Override
	@ANNCommand(DtCCBocGoStone.class)
	public void execute(Object message) {
		try {

			DtCCBocGoStone msgobj = (DtCCBocGoStone) message;

			SCCRmBocLkOn rmobj = (SCCRmBocLkOn) BasicAppUtil.get_Room(msgobj.getRoomid());

			if (rmobj != null) {
				// The position is read only after the room is found; a null position throws here
				// and is caught and logged.
				DtCCStonePos stnpos = msgobj.getPosition();
				// Arguments go in the order source x, source y, destination x, destination y, as
				// the getters are named.
				rmobj.dGm_GoStn_Other(stnpos.getScrx(), stnpos.getScry(), stnpos.getDstx(), stnpos.getDsty());
			}
		} catch (Exception e) {
			Log.e("cc-boc-21124", e.toString());
		}
	}

}
