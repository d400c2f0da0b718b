/*
 * Reads the room id and two strings, then, if the room exists, passes the strings in order to
 * dGm_GmUsDisnet.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.common.CmDtIntStrString;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23007 棋手断线：用户id与昵称
 */
public class CGmUsDisnetCommand implements Command {
	@Override
	@ANNCommand(CmDtIntStrString.class)
	public void execute(Object message) {
		try {
			CmDtIntStrString msbdyobj = (CmDtIntStrString) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getVal_int());
			if (rmobj != null) {
				// The first string goes first, matching the id-then-alias order in the header.
				rmobj.dGm_GmUsDisnet(msbdyobj.getVal_str_1(), msbdyobj.getVal_str_2());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23007", String.valueOf(message));
		}
	}
}
