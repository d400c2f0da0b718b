/*
 * Finds the room by the body's int and passes the body's string to rmuser_Del; when no such room
 * exists, nothing happens.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.common.CmDtIntString;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23003 用户离开房间
 */
public class CRmUserDelCommand implements Command {
	@Override
	@ANNCommand(CmDtIntString.class)
	public void execute(Object message) {
		try {
			CmDtIntString msbdyobj = (CmDtIntString) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getVal_int());
			// Failures in the cast or in rmuser_Del are caught below and logged under cc-r-23003.
			if (rmobj != null) {
				rmobj.rmuser_Del(msbdyobj.getVal_str());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23003", String.valueOf(message));
		}
	}
}
