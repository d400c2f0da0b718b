/*
 * Looks the room up by the RoomReadyList room id and passes its users list to rmuser_UsRdyList,
 * which decides how the list is applied.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.room.RoomReadyList;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23004 房间的准备用户列表
 */
public class CRmUserRdyListCommand implements Command {
	@Override
	@ANNCommand(RoomReadyList.class)
	public void execute(Object message) {
		try {
			RoomReadyList msbdyobj = (RoomReadyList) message;
			// When the room id is unknown, the list goes unused.
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getRoomId());
			if (rmobj != null) {
				rmobj.rmuser_UsRdyList(msbdyobj.getUsers());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23004", String.valueOf(message));
		}
	}
}
