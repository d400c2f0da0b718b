/*
 * Handles a room consultation message from the server. The message itself carries the room id,
 * time settings and basic settings, which are copied field by field into a new
 * TCCGmPlayConsultionMsgObj and passed to the room's dnRec_GmConSult. Unlike the two-user start
 * message, no user ids travel with it. A missing room means the message is dropped, and any
 * exception, including a null time or basic settings object, is caught and logged with the message
 * text.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.net.TCCGmPlayConsultionMsgObj;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.gmcc.CCNMBasicConsultion;
import com.veldaren.android.message.gmcc.CCNMGameConsultion;
import com.veldaren.android.message.gmcc.CCNMTimeConsultion;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 服务器约谈消息指令
 *
 */
public class CCNmConsultCommand implements Command{

	public CCNmConsultCommand(){
		
	}
	@Override
	@ANNCommand(CCNMGameConsultion.class)
	public void execute(Object message) {
	 
		try{
			
			CCNMGameConsultion msbdyobj=
					(CCNMGameConsultion)message;
			
			SCCRmNmGm rmobj=
					(SCCRmNmGm)BasicAppUtil.get_Room(msbdyobj.getRoomid());
			
			// The room call is the last step, so a failure partway through the copying leaves the
			// room untouched.
			if(rmobj!=null){
				//时间约定对象
				CCNMTimeConsultion tmcsobj=
								msbdyobj.getTmimeconsobj();
				
				//基本约定对象
				CCNMBasicConsultion bscsobj=
									msbdyobj.getBasicconsobj();
			
				//图形游戏约谈数据对象
				TCCGmPlayConsultionMsgObj csmsg=
							new TCCGmPlayConsultionMsgObj();

				//设置房间id
				csmsg.rm_id=msbdyobj.getRoomid();
				
				//总剩余时间
				csmsg.time_all=tmcsobj.getBasicTime();
				
				//一手棋时限
				csmsg.time_step=tmcsobj.getStepTime();
				
				//读秒时间
				csmsg.time_btc=tmcsobj.getByoyomiTime();
								
				//本房间游戏类型
				csmsg.gm_type=bscsobj.getGameType();
				
				//最多悔棋次数
				csmsg.withdw_count=bscsobj.getWithdrawCount();
				
				//选择棋子颜色设定
				csmsg.sel_color=bscsobj.getStoneColor();
			
				//发送指令给相应房间
				rmobj.dnRec_GmConSult(csmsg);
				
			}
			
		}catch(Exception ce){
			
			Log.e("cc-r-20052,30054", message.toString());
			
		}		
	}

}
