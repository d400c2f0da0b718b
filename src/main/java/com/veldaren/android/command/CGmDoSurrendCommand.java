/*
 * Takes the body as the room id and, if BasicAppUtil.get_Room finds the room, calls its
 * dGm_DoSurrend with no arguments.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23012 要求认输
 */
public class CGmDoSurrendCommand implements Command {
	@Override
	@ANNCommand(Integer.class)
	public void execute(Object message) {
		try {
			Integer msbdyobj = (Integer) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj);
			// A missing room leaves the message without effect and without a log entry.
			if (rmobj != null) {
				rmobj.dGm_DoSurrend();
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23012", String.valueOf(message));
		}
	}
}
