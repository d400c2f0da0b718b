/*
 * Handles a start-of-match message that names two users. It finds the room by the nested
 * consultation's room id, copies its time and basic settings into a new TCCGmPlayConsultionMsgObj,
 * and passes both user ids plus that object to the room's dnRec_GmStartLkOn. Nothing is forwarded
 * unless the lookup returns a room. Any exception during the cast, lookup or copying is caught and
 * logged with the raw message, so the caller never sees a failure.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.net.TCCGmPlayConsultionMsgObj;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.gmcc.CCNMBasicConsultion;
import com.veldaren.android.message.gmcc.CCNMGMConsultionLkOn;
import com.veldaren.android.message.gmcc.CCNMGameConsultion;
import com.veldaren.android.message.gmcc.CCNMTimeConsultion;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 开始对阵约谈服务请求指令
 *
 */
public class CCNMGMStartLkOnCommand implements Command{

	public CCNMGMStartLkOnCommand(){
		
	}
	@Override
	@ANNCommand(CCNMGMConsultionLkOn.class)
	public void execute(Object message) {
		
		try{
			
			// The cast matches the class named in the annotation, so a message of any other type
			// throws here and goes straight to the catch block.
			CCNMGMConsultionLkOn msbdyobj=
								(CCNMGMConsultionLkOn)message;
			
			CCNMGameConsultion cstobj=
							msbdyobj.getGmconsobj();
			
			// If the id resolves to a room that is not an SCCRmNmGm, this cast throws
			// ClassCastException, which is also only logged.
			SCCRmNmGm rmobj=
				(SCCRmNmGm)BasicAppUtil.get_Room(cstobj.getRoomid());
			
			if(rmobj!=null){
				
				//时间约定对象
				CCNMTimeConsultion tmcsobj=
								cstobj.getTmimeconsobj();
				
				//基本约定对象
				CCNMBasicConsultion bscsobj=
									cstobj.getBasicconsobj();
			
				//图形游戏约谈数据对象
				TCCGmPlayConsultionMsgObj csmsg=
							new TCCGmPlayConsultionMsgObj();

				//设置房间id
				csmsg.rm_id=cstobj.getRoomid();
				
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
			
				//发送指令给相应房间,持有约谈的用户
				rmobj.dnRec_GmStartLkOn(msbdyobj.getFstusid(),
						msbdyobj.getSctusid(), csmsg);
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20058", message.toString());
			
		}		
	}

}
