/*
 * Finds the room from the RoomTip room id and passes the owner, the rival and the grade flag to
 * dGm_RecGmUsPair.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.room.RoomTip;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23006 房主与挑战者配对
 */
public class CGmUsPairCommand implements Command {
	@Override
	@ANNCommand(RoomTip.class)
	public void execute(Object message) {
		try {
			// A failure in the cast, the lookup or the call is caught and logged with the raw
			// message, so nothing escapes execute.
			RoomTip msbdyobj = (RoomTip) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getRoomId());
			if (rmobj != null) {
				rmobj.dGm_RecGmUsPair(msbdyobj.getRoomOwner(), msbdyobj.getRoomRival(), msbdyobj.isGrade());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23006", String.valueOf(message));
		}
	}
}
