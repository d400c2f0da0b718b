/*
 * Handles a notice that a user dropped by the network has rejoined a room. It looks up the room by
 * the message's room id and passes the login user, the owner and first-mover flags, and both
 * remaining times to the room's dGm_RecGmUsCmBack, in that order. An unknown room is ignored, and
 * any exception is logged with the message text.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.gmcc.CCNMGmReBack;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 用户因网络断开连接,重新进入房间回馈给本地用户,指令
 *
 */
public class CCNmDsNetUserReBackCommand implements Command{

	public CCNmDsNetUserReBackCommand(){
		
	}
	
	@Override
	@ANNCommand(CCNMGmReBack.class)
	public void execute(Object message) {
		
		try{
				
				CCNMGmReBack msgobj=(CCNMGmReBack)message;
				
				SCCRmNmGm rmobj=
					(SCCRmNmGm)BasicAppUtil.get_Room(msgobj.getRoomid());
				
				if(rmobj!=null){
					
					//发送指令给相应房间,用户
					rmobj.dGm_RecGmUsCmBack(msgobj.getLoginUser(),msgobj.isUserisowner(),
							     msgobj.isOwnerisfirst(),msgobj.getFstlefttime(),
							     msgobj.getSctlefttime());
					
				}
			
			
		}catch(Exception xe){
			
			Log.e("cc-r-20216", message.toString());
			
		}		
	}

}
