/*
 * Passes a reconnect notice to a timed-game room: the CCCTGmReBack payload's room id picks an
 * SCCRmCtGm room, and its login user, two disconnect flags, two remaining times, two disconnect
 * counts and active user go to dGm_RecGmUsCmBack.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmCtGm;
import com.veldaren.android.message.gmcc.CCCTGmReBack;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 22013（计时对局：断线用户重新连接）
 * 
 * [更新双方断线状态、剩余时间及断线次数]
 * 
 */
public class CCCTDsNetUserReBackCommand implements Command {

	@Override
	@ANNCommand(CCCTGmReBack.class)
	public void execute(Object message) {

		try {

			CCCTGmReBack msbdyobj = (CCCTGmReBack) message;

			// This handler casts to the timed-game room type, not the spectator room type used by
			// the watched-game handlers.
			SCCRmCtGm rmobj = (SCCRmCtGm) BasicAppUtil.get_Room(msbdyobj
					.getRoomid());

			if (rmobj != null) {

				// Each value goes in user 1 then user 2 pairs, grouped as flags, times and counts,
				// followed by the active user.
				rmobj.dGm_RecGmUsCmBack(msbdyobj.getLoginUser(), msbdyobj
						.isUs1isdisnet(), msbdyobj.isUs2isdisnet(), msbdyobj
						.getUs1lefttime(), msbdyobj.getUs2lefttime(), msbdyobj
						.getUs1dsnetcount(), msbdyobj.getUs2dsnetcount(),
						msbdyobj.getActiveuser());
			}
		} catch (Exception e) {
			// The log entry records the message's text, not the exception.
			Log.e("cc-r-22013", message.toString());
		}

	}

}
