/*
 * Finds the room by the first int of the body and passes the second int and the boolean to
 * dnRec_GmRdy.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.common.CmDtIntIntBool;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23013 开局前的倒计时：剩余秒数，本方是否已准备
 */
public class CGmRdyCommand implements Command {
	@Override
	@ANNCommand(CmDtIntIntBool.class)
	public void execute(Object message) {
		try {
			CmDtIntIntBool msbdyobj = (CmDtIntIntBool) message;
			// Only the first int selects the room; it is not forwarded to the room.
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getVal_int_1());
			if (rmobj != null) {
				rmobj.dnRec_GmRdy(msbdyobj.getVal_int_2(), msbdyobj.isVal_bool());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23013", String.valueOf(message));
		}
	}
}
