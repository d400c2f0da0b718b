/*
 * Passes the opponent's answer to a request in a timed game: the CmDtIntStringBool payload's
 * integer picks the SCCRmCtGm room, and its string and boolean go to dGm_RecStdOffRsp.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmCtGm;
import com.veldaren.android.message.common.CmDtIntStringBool;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 22006（计时对局：对方回答请求）
 * 
 */
public class CCCTStdOffRspCommand implements Command {

    @Override
    @ANNCommand(CmDtIntStringBool.class)
    public void execute(Object message) {

	try {

	    CmDtIntStringBool msgobj = (CmDtIntStringBool) message;

	    SCCRmCtGm rmobj = (SCCRmCtGm) BasicAppUtil.get_Room(msgobj
		    .getVal_int());

	    if (rmobj != null) {

		// The boolean carries the answer; the room gets it together with the string, in that
		// order.
		rmobj.dGm_RecStdOffRsp(msgobj.getVal_str(), msgobj
			.isVal_bool());
	    }

	} catch (Exception e) {
	    Log.e("cc-r-22006", message.toString());
	}

    }

}
