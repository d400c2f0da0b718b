/*
 * Takes the room id from the first int and passes the second int, the verdict code, unchanged to
 * dGm_Rec_SysMngerJdg of the room found.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.common.CmDtIntInt;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23010 系统管理员裁决：1 先手胜，2 后手胜，其余和棋
 */
public class CGmSysMngerJdgCommand implements Command {
	@Override
	@ANNCommand(CmDtIntInt.class)
	public void execute(Object message) {
		try {
			CmDtIntInt msbdyobj = (CmDtIntInt) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getVal_int_1());
			if (rmobj != null) {
				// The code is not checked here; any value, 1, 2 or other, reaches the room as it
				// is.
				rmobj.dGm_Rec_SysMngerJdg(msbdyobj.getVal_int_2());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23010", String.valueOf(message));
		}
	}
}
