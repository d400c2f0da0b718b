/*
 * Handles a request whose whole payload is the room id as an Integer. The room's dGm_RecGmRegt is
 * called with an empty string because this message carries no string, unlike the CmDtIntString
 * form. Exceptions are logged with the message text.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 
 * 悔棋申请消息指令
 *
 */
public class CCNmRegtReqCommand implements Command{

	public CCNmRegtReqCommand(){
		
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
				rmobj.dGm_RecGmRegt("");
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20102", message.toString());
			
		}		
	}

}
