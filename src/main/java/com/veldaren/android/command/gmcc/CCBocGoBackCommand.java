/*
 * Applies the other side's takeback in a watched room: the Integer payload is the room id, and the
 * room's no-argument dGm_Regt_Other is called.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 21125	服务器返回对方悔棋
 * 
 */
public class CCBocGoBackCommand implements Command {

	@Override
	@ANNCommand(Integer.class)
	public void execute(Object message) {
		try {

			Integer msgobj = (Integer) message;

			// An id with no room gives null and nothing happens; a cast failure is logged under
			// its own tag.
			SCCRmBocLkOn rmobj = (SCCRmBocLkOn) BasicAppUtil.get_Room(msgobj);

			if (rmobj != null) {
				rmobj.dGm_Regt_Other();
			}
		} catch (Exception e) {
			Log.e("cc-boc-21125", e.toString());
		}
	}

}
