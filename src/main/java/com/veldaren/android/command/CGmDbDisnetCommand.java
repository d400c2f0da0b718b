/*
 * Casts the decoded body to the room id, looks the room up with BasicAppUtil.get_Room and, if it
 * exists, calls dGm_RecDbDisnet.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23009 双方都断线，对局无效
 */
public class CGmDbDisnetCommand implements Command {
	@Override
	@ANNCommand(Integer.class)
	public void execute(Object message) {
		try {
			Integer msbdyobj = (Integer) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj);
			// When no room has that id, the message is silently ignored.
			if (rmobj != null) {
				rmobj.dGm_RecDbDisnet();
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23009", String.valueOf(message));
		}
	}
}
