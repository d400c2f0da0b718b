/*
 * Finds the room by the body's int and passes its boolean unchanged to dnRec_GmSGuess; when that
 * room is missing, the message is dropped.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.common.CmDtIntBoolean;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23014 猜先请求：true 本方先猜
 */
public class CGmSGuessCommand implements Command {
	@Override
	@ANNCommand(CmDtIntBoolean.class)
	public void execute(Object message) {
		try {
			// A body that fails the cast is logged under cc-r-23014 with the raw message and
			// otherwise ignored.
			CmDtIntBoolean msbdyobj = (CmDtIntBoolean) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getVal_int());
			if (rmobj != null) {
				rmobj.dnRec_GmSGuess(msbdyobj.isVal_bool());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23014", String.valueOf(message));
		}
	}
}
