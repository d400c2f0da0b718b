/*
 * Handles a request whose payload is only the room id as an Integer. The room's dGm_RecStdOff is
 * called with an empty string because this form carries no string, unlike the CmDtIntString
 * variant. Exceptions are logged with the message text.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 
 * 和棋申请消息指令
 *
 */
public class CCNmStdOffReqCommand implements Command{

	public CCNmStdOffReqCommand(){
		
	}
	@Override
	@ANNCommand(Integer.class)
	public void execute(Object message) {
		
		try{
				
			Integer msgobj=(Integer)message;
			
			SCCRmNmGm rmobj=
					(SCCRmNmGm)BasicAppUtil.get_Room(msgobj);
			
			if(rmobj!=null){
				
				//发送指令给相应房间
				rmobj.dGm_RecStdOff("");
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20108", message.toString());
			
		}		
	}
}
