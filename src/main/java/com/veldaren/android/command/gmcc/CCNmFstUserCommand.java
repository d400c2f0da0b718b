/*
 * Forwards the server's choice of first-moving user to a room. The CmDtIntString's int is the room
 * id, and its string is passed on to dnRec_GmFstUser. If no room is found nothing happens, and
 * exceptions from the cast or lookup are logged rather than thrown.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.common.CmDtIntString;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 用户确定服务器指定先行用户指令
 *
 */
public class CCNmFstUserCommand implements Command{

	public CCNmFstUserCommand(){
		
	}
	@Override
	@ANNCommand(CmDtIntString.class)
	public void execute(Object message) {
		
		try{
			
			CmDtIntString msbdyobj=
					(CmDtIntString)message;
			
			SCCRmNmGm rmobj=
					(SCCRmNmGm)BasicAppUtil.get_Room(msbdyobj.getVal_int());
			
			if(rmobj!=null){
				
				//发送指令给相应房间
				rmobj.dnRec_GmFstUser(msbdyobj.getVal_str());
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20057", message.toString());
			
		}		
	}

}
