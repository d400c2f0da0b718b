/*
 * Delivers an answer as a CmDtIntBoolean. Its int finds the room, and its boolean goes to
 * dGm_RecStdOffRsp with an empty string, since this form holds no string. Missing rooms are
 * skipped, and exceptions are logged with the message text.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.common.CmDtIntBoolean;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 
 * 和棋反馈消息指令
 *
 */
public class CCNmStdOffRspCommand implements Command{

	public CCNmStdOffRspCommand(){
		
	}
	@Override
	@ANNCommand(CmDtIntBoolean.class)
	public void execute(Object message) {
		
		try{
				
			CmDtIntBoolean msgobj=(CmDtIntBoolean)message;
			
			SCCRmNmGm rmobj=
					(SCCRmNmGm)BasicAppUtil.get_Room(msgobj.getVal_int());
			
			if(rmobj!=null){
				
				//发送指令给相应房间
				rmobj.dGm_RecStdOffRsp("",msgobj.isVal_bool());
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20109", message.toString());
			
		}		
	}
}
