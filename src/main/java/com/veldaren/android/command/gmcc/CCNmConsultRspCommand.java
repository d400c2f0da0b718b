/*
 * Handles the answer to a consultation, a CmDtIntInt whose second int is the room id and whose
 * first int is a result code. The code is turned into a boolean for the room's dnRec_GmConSultRst.
 * Lookup or cast failures are only logged.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.common.CmDtIntInt;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 约谈消息回应指令
 *
 */
public class CCNmConsultRspCommand implements Command{

	public CCNmConsultRspCommand(){
		
	}
	
	@Override
	@ANNCommand(CmDtIntInt.class)
	public void execute(Object message) {
		
		try{
			
			CmDtIntInt msbdyobj=
					(CmDtIntInt)message;
			
			SCCRmNmGm rmobj=
					(SCCRmNmGm)BasicAppUtil.get_Room(msbdyobj.getVal_int_2());
			
			if(rmobj!=null){
			
				int itval=msbdyobj.getVal_int_1();
				
				// Only 0 maps to true; any other value, for example 1 or -1, passes false.
				if(itval==0){
					
					rmobj.dnRec_GmConSultRst(true);
					
				}else{
					
					rmobj.dnRec_GmConSultRst(false);
				}
				
			}
			
		}catch(Exception xe){
			
			Log.e("cc-r-20053", message.toString());
			
		}		
	}

}
