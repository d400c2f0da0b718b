/*
 * Updates a watched room's game info from DtCCBocInfoUpdQPN: it carries player groups instead of
 * levels, and adds room status and a game-over mark, all passed to dGm_InfoUpded_QPN.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.message.gmcc.DtCCBocInfoUpdQPN;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 21505	服务端更新旁观对局信息
 * 
 */
public class CCBocInfoUpdQPNCommand implements Command {

	@Override
	@ANNCommand(DtCCBocInfoUpdQPN.class)
	public void execute(Object message) {
		try {

			DtCCBocInfoUpdQPN msgobj = (DtCCBocInfoUpdQPN) message;

			SCCRmBocLkOn rmobj = (SCCRmBocLkOn) BasicAppUtil.get_Room(msgobj.getRoomid());

			if (rmobj != null) {
				// Order is first name, first group, second name, second group, game name, note,
				// room status, game-over mark; reordering the getters would shift values into the
				// wrong parameters.
				rmobj.dGm_InfoUpded_QPN(msgobj.getUsnkfst(), msgobj.getUsgrpfst(), msgobj.getUsnksct(), msgobj
						.getUsgrpsct(), msgobj.getGmname(), msgobj.getGmothernote(), msgobj.getRmstatus(), msgobj
						.getGmovermark());
			}
		} catch (Exception e) {
			Log.e("cc-boc-21505", e.toString());
		}
	}

}
