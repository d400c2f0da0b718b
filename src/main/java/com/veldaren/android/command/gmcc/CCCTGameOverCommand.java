/*
 * Ends a timed game: the first integer of the CmDtIntIntString payload picks the SCCRmCtGm room,
 * and the second integer plus the string go to its dGm_Over.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmCtGm;
import com.veldaren.android.message.common.CmDtIntIntString;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 22012（计时对局：对局结束）
 * 
 */
public class CCCTGameOverCommand implements Command {

	@Override
	@ANNCommand(CmDtIntIntString.class)
	public void execute(Object message) {

		try {

			CmDtIntIntString msbdyobj = (CmDtIntIntString) message;

			SCCRmCtGm rmobj = (SCCRmCtGm) BasicAppUtil.get_Room(msbdyobj
					.getVal_int_1());

			if (rmobj != null) {

				// The second integer stays an int here, unlike the watched-game over handler,
				// which turns it into a string.
				rmobj.dGm_Over(msbdyobj.getVal_int_2(), msbdyobj.getVal_str());
			}
		} catch (Exception e) {

			// Any failure, including a wrong room type, is logged with the message's text and not
			// rethrown.
			Log.e("cc-r-22012", message.toString());
		}

	}

}
