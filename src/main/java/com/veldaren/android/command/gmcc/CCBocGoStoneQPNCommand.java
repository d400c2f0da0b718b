/*
 * Replays a move in a watched room: it reaches the same dGm_GoStn_Other call as the
 * nested-position move handler, but reads the room id and four coordinates directly from the flat
 * DtCCBocGoStoneQPN payload.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.message.gmcc.DtCCBocGoStoneQPN;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 21501	旁观时服务器通知走棋
 * 
 */
public class CCBocGoStoneQPNCommand implements Command {

	@Override
	@ANNCommand(DtCCBocGoStoneQPN.class)
	public void execute(Object message) {
		try {

			DtCCBocGoStoneQPN msgobj = (DtCCBocGoStoneQPN) message;

			SCCRmBocLkOn rmobj = (SCCRmBocLkOn) BasicAppUtil.get_Room(msgobj.getRoomid());

			if (rmobj != null) {
				// Coordinates keep the order source x, source y, destination x, destination y.
				rmobj.dGm_GoStn_Other(msgobj.getScrx(), msgobj.getScry(), msgobj.getDstx(), msgobj.getDsty());
			}
		} catch (Exception e) {
			Log.e("cc-boc-21501", e.toString());
		}
	}

}
