/*
 * Starts a watched game: the payload is just the room id as an Integer, and the matching
 * SCCRmBocLkOn room gets dGm_Start.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 21123	旁观时服务器通知对局开始
 * 
 */
public class CCBocGmStartCommand implements Command {

	@Override
	@ANNCommand(Integer.class)
	public void execute(Object message) {
		try {
			
			Integer msgobj = (Integer) message;
			
			// No room for the id means the notice is dropped silently, and a wrong room type is
			// caught and logged.
			SCCRmBocLkOn rmobj = (SCCRmBocLkOn) BasicAppUtil.get_Room(msgobj);
			
			if (rmobj != null) {
				rmobj.dGm_Start();
			}
		} catch (Exception e) {
			Log.e("cc-boc-21123", e.toString());
		}
	}

}
