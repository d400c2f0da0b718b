/*
 * Relays the opponent's move to a room. After finding the room by the message's room id, it passes
 * the mover's user id, remaining time, and source and destination coordinates to dGm_GoStn_Other
 * in that order. Moves for an unknown room are dropped, and any exception is logged with the
 * message text.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.gmcc.CCGameGoStone;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 对方落子情况指令
 *
 */
public class CCNmGoStoneCommand implements Command{

	public CCNmGoStoneCommand(){
		
	}
	@Override
	@ANNCommand(CCGameGoStone.class)
	public void execute(Object message) {
		
		try{
				
			CCGameGoStone msbdyobj=(CCGameGoStone)message;
			
			SCCRmNmGm rmobj=
					(SCCRmNmGm)BasicAppUtil.get_Room(msbdyobj.getRoomid());
			
			if(rmobj!=null){
				
				//发送指令给相应房间
				rmobj.dGm_GoStn_Other(msbdyobj.getUserid(),
						msbdyobj.getLeftTime(),
						msbdyobj.getScrx(),
						msbdyobj.getScry(),
						msbdyobj.getDstx(),
						msbdyobj.getDsty());
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20101", message.toString());
			
		}		
		
	}

}
