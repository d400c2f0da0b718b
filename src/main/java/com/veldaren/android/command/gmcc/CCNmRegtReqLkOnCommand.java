/*
 * Handles a request that carries a string along with the room id. The CmDtIntString's int finds
 * the room, and its string goes to dGm_RecGmRegt, the same method the Integer-only request calls
 * with an empty string. A missing room is ignored, and exceptions are logged.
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
 * 悔棋申请消息指令
 *
 */
public class CCNmRegtReqLkOnCommand implements Command{

	public CCNmRegtReqLkOnCommand(){
		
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
				rmobj.dGm_RecGmRegt(msgobj.getVal_str());
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20122", message.toString());
			
		}		
	}

}
