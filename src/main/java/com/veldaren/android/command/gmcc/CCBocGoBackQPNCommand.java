/*
 * Sends a takeback to a watched room: the first integer of the CmDtIntInt payload picks the
 * SCCRmBocLkOn room, and the second goes to the one-argument dGm_Regt_Other overload.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.message.common.CmDtIntInt;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 21502	服务端发送悔棋
 * 
 */
public class CCBocGoBackQPNCommand implements Command {

	@Override
	@ANNCommand(CmDtIntInt.class)
	public void execute(Object message) {
		try {

			CmDtIntInt msgobj = (CmDtIntInt) message;

			SCCRmBocLkOn rmobj = (SCCRmBocLkOn) BasicAppUtil.get_Room(msgobj.getVal_int_1());

			if (rmobj != null) {
				// Unlike the Integer-payload takeback handler, this overload receives an extra
				// integer from the message.
				rmobj.dGm_Regt_Other(msgobj.getVal_int_2());
			}
		} catch (Exception e) {
			Log.e("cc-boc-21502", e.toString());
		}
	}

}
