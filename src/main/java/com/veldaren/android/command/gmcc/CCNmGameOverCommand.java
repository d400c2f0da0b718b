/*
 * Tells a room that its game has ended. The CmDtIntStrString's int selects the room, and only its
 * second string is passed to dGm_Over; the first string is not read here. Missing rooms are
 * skipped, and any exception is logged with the message.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.common.CmDtIntStrString;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 服务器游戏结束指令
 *
 */
public class CCNmGameOverCommand  implements Command{

	public CCNmGameOverCommand(){
		
	}
	
	@Override
	@ANNCommand(CmDtIntStrString.class)
	public void execute(Object message) {
		
		try{
			
			CmDtIntStrString msgobj=(CmDtIntStrString)message;
			
			SCCRmNmGm rmobj=
				(SCCRmNmGm)BasicAppUtil.get_Room(msgobj.getVal_int());
			
			if(rmobj!=null){
				
				//发送指令给相应房间
				rmobj.dGm_Over(msgobj.getVal_str_2());
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20116", message.toString());
			
		}		
	}

}
