/*
 * Looks the room up by the MatchGameStart room id and hands dGm_Start the ten start values in one
 * call, leaving their meaning to the room.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.room.MatchGameStart;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23015 计时对局开始
 */
public class CGmStartCommand implements Command {
	@Override
	@ANNCommand(MatchGameStart.class)
	public void execute(Object message) {
		try {
			MatchGameStart msbdyobj = (MatchGameStart) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getRoomId());
			if (rmobj != null) {
				// The arguments follow the getters' order; swapping two of the same type, such as
				// total and step time, would still compile but pass the wrong values.
				rmobj.dGm_Start(msbdyobj.getFirmUserId(), msbdyobj.getStartUserId(), msbdyobj.isShowNote(),
						msbdyobj.getTotalTime(), msbdyobj.getStepTime(), msbdyobj.getNofsk(), msbdyobj.getNoskMusscore(),
						msbdyobj.isRspnoo(), msbdyobj.getQpstrt(), msbdyobj.getQpoffst());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23015", String.valueOf(message));
		}
	}
}
