/*
 * Handles a server game-over notice for a watched game: the payload is cast to CmDtIntStrStrInt,
 * its first integer picks the room and the room's dGm_Over gets the second integer as text plus
 * the second string.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.message.common.CmDtIntStrStrInt;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 21152	旁观时服务器通知对局结束
 * 
 */
public class CCBocGmOverCommand implements Command {

	@Override
	@ANNCommand(CmDtIntStrStrInt.class)
	public void execute(Object message) {
		try {
			
			CmDtIntStrStrInt msgobj = (CmDtIntStrStrInt) message;
			
			// The cast assumes the room under this id is an SCCRmBocLkOn; a different room type
			// throws ClassCastException, which the catch below logs and swallows.
			SCCRmBocLkOn rmobj = (SCCRmBocLkOn) BasicAppUtil.get_Room(msgobj.getVal_int_1());
			
			if (rmobj != null) {
				// The result integer is turned into its decimal string, so 2 reaches dGm_Over as
				// "2".
				rmobj.dGm_Over(Integer.toString(msgobj.getVal_int_2()), msgobj.getVal_str_2());
			}
		} catch (Exception e) {
			Log.e("cc-boc-21152", e.toString());
			
		}
	}

}
