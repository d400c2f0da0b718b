/*
 * Handles a request carrying a string with the room id. The CmDtIntString's int finds the room,
 * and its string goes to dGm_RecStdOff, the method the Integer-only form calls with an empty
 * string. An unknown room is ignored, and any exception is logged with the message.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.common.CmDtIntString;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 
 * 和棋申请消息指令
 *
 */
public class CCNmStdOffReqLkOnCommand implements Command{

	public CCNmStdOffReqLkOnCommand(){
		
	}
	@Override
	@ANNCommand(CmDtIntString.class)
	public void execute(Object message) {
		
		try{
				
			CmDtIntString msgobj=(CmDtIntString)message;
			
			SCCRmNmGm rmobj=
					(SCCRmNmGm)BasicAppUtil.get_Room(msgobj.getVal_int());
			
			if(rmobj!=null){
				
				//发送指令给相应房间
				rmobj.dGm_RecStdOff(msgobj.getVal_str());
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20128", message.toString());
			
		}		
	}

}
