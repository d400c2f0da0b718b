/*
 * Delivers an answer that also carries a string. The CmDtIntStringBool's int finds the room, and
 * its string and boolean go together to dGm_RecStdOffRsp, the method the boolean-only form calls
 * with an empty string. A missing room is ignored, and exceptions are logged.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.common.CmDtIntStringBool;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 
 * 和棋反馈消息指令
 *
 */
public class CCNmStdOffRspLkOnCommand implements Command{

	public CCNmStdOffRspLkOnCommand(){
		
	}
	@Override
	@ANNCommand(CmDtIntStringBool.class)
	public void execute(Object message) {
		
		try{
				
			CmDtIntStringBool msgobj=(CmDtIntStringBool)message;
			
			SCCRmNmGm rmobj=
					(SCCRmNmGm)BasicAppUtil.get_Room(msgobj.getVal_int());
			
			if(rmobj!=null){
				
				//发送指令给相应房间
				rmobj.dGm_RecStdOffRsp(msgobj.getVal_str(),msgobj.isVal_bool());
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20129", message.toString());
			
		}		
	}
}
