/*
 * Passes an opponent's request to a timed-game room: the CmDtIntString payload's integer is the
 * room id, and its string is handed to dGm_RecStdOff.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmCtGm;
import com.veldaren.android.message.common.CmDtIntString;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 22004（计时对局：收到对方请求）
 * 
 */
public class CCCTStdOffReqCommand implements Command {

    @Override
    @ANNCommand(CmDtIntString.class)
    public void execute(Object message) {

	try {

	    CmDtIntString msgobj = (CmDtIntString) message;

	    SCCRmCtGm rmobj = (SCCRmCtGm) BasicAppUtil.get_Room(msgobj
		    .getVal_int());

	    if (rmobj != null) {

		// Only the string reaches the room; if no room matches the id, the request is dropped
		// without a log entry.
		rmobj.dGm_RecStdOff(msgobj.getVal_str());
	    }
	} catch (Exception e) {
	    Log.e("cc-r-22004", message.toString());
	}

    }

}
