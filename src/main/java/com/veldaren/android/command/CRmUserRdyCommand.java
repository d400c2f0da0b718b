/*
 * Finds the room by the body's int and passes the string and the boolean, in that order, to
 * dGm_RecUsReadyOrCancel.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.common.CmDtIntStringBool;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23005 一个用户准备或取消准备
 */
public class CRmUserRdyCommand implements Command {
	@Override
	@ANNCommand(CmDtIntStringBool.class)
	public void execute(Object message) {
		try {
			CmDtIntStringBool msbdyobj = (CmDtIntStringBool) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getVal_int());
			if (rmobj != null) {
				// One call covers both cases; only the boolean tells ready from cancelled.
				rmobj.dGm_RecUsReadyOrCancel(msbdyobj.getVal_str(), msbdyobj.isVal_bool());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23005", String.valueOf(message));
		}
	}
}
