/*
 * Updates a watched room's player details: the DtCCBocInfoUpd payload names the room, and each
 * player's name and level, plus the game name and note, go to dGm_InfoUpded.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.message.gmcc.DtCCBocInfoUpd;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 21122	旁观时服务器返回初步信息
 * 
 */
public class CCBocInfoUpdCommand implements Command {

	@Override
	@ANNCommand(DtCCBocInfoUpd.class)
	public void execute(Object message) {
		try {

			DtCCBocInfoUpd msgobj = (DtCCBocInfoUpd) message;

			SCCRmBocLkOn rmobj = (SCCRmBocLkOn) BasicAppUtil.get_Room(msgobj.getRoomid());

			if (rmobj != null) {
				// Arguments go first player, then second player, each as name then level, followed
				// by the game name and note.
				rmobj.dGm_InfoUpded(msgobj.getUsnkfst(), msgobj.getLevelfst(), msgobj.getUsnksct(),
						msgobj.getLevelsct(), msgobj.getGmname(), msgobj.getGmothernote());
			}
		} catch (Exception e) {
			Log.e("cc-boc-21122", e.toString());
		}
	}
}
