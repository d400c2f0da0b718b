/*
 * Uses the first of the four ints as the room id and forwards the other three, in order, to
 * dGm_RecGmRwdInfo on the room found by BasicAppUtil.get_Room.
 */
package com.veldaren.android.command;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.message.common.CmDtIntIntIntInt;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 23011 对局奖励：类型、红方所得、黑方所得
 */
public class CGmRwdInfoCommand implements Command {
	@Override
	@ANNCommand(CmDtIntIntIntInt.class)
	public void execute(Object message) {
		try {
			CmDtIntIntIntInt msbdyobj = (CmDtIntIntIntInt) message;
			BasicGameRmSfc rmobj = BasicAppUtil.get_Room(msbdyobj.getVal_int_1());
			if (rmobj != null) {
				// In the header's order, val_int_2 is the type, val_int_3 the red side's share and
				// val_int_4 the black side's.
				rmobj.dGm_RecGmRwdInfo(msbdyobj.getVal_int_2(), msbdyobj.getVal_int_3(), msbdyobj.getVal_int_4());
			}
		} catch (Exception xe) {
			// 房间不在或消息体有误：记录后忽略
			Log.e("cc-r-23011", String.valueOf(message));
		}
	}
}
