/*
 * Maps an integer op code to a newly built CommandFactory, making one fresh instance per call. The
 * room-entry factories (create, join, resume, match, live and AMF), the CCNm*, CCBoc* and CCCT*
 * game factories and the 23xxx room-message factories all sit in one flat switch. A code that no
 * case matches yields null, so callers must check the result before using it.
 */
package com.veldaren.android.command;

import com.veldaren.android.command.gmcc.CCBocGmOverCommandFactory;
import com.veldaren.android.command.gmcc.CCBocGmRmIfAllUpdCommandFactory;
import com.veldaren.android.command.gmcc.CCBocGmStartCommandFactory;
import com.veldaren.android.command.gmcc.CCBocGoBackCommandFactory;
import com.veldaren.android.command.gmcc.CCBocGoBackQPNCommandFactory;
import com.veldaren.android.command.gmcc.CCBocGoStoneCommandFactory;
import com.veldaren.android.command.gmcc.CCBocGoStoneQPNCommandFactory;
import com.veldaren.android.command.gmcc.CCBocInfoUpdCommandFactory;
import com.veldaren.android.command.gmcc.CCBocInfoUpdQPNCommandFactory;
import com.veldaren.android.command.gmcc.CCCTDsNetUserReBackCommandFactory;
import com.veldaren.android.command.gmcc.CCCTGameOverCommandFactory;
import com.veldaren.android.command.gmcc.CCCTGoStoneCommandFactory;
import com.veldaren.android.command.gmcc.CCCTStdOffReqCommandFactory;
import com.veldaren.android.command.gmcc.CCCTStdOffRspCommandFactory;
import com.veldaren.android.command.gmcc.CCNMGMStartLkOnCommandFactory;
import com.veldaren.android.command.gmcc.CCNmConsultCommandFactory;
import com.veldaren.android.command.gmcc.CCNmConsultRspCommandFactory;
import com.veldaren.android.command.gmcc.CCNmDsNetUserReBackCommandFactory;
import com.veldaren.android.command.gmcc.CCNmFstUserCommandFactory;
import com.veldaren.android.command.gmcc.CCNmGameOverCommandFactory;
import com.veldaren.android.command.gmcc.CCNmGoStoneCommandFactory;
import com.veldaren.android.command.gmcc.CCNmRegtReqCommandFactory;
import com.veldaren.android.command.gmcc.CCNmRegtReqLkOnCommandFactory;
import com.veldaren.android.command.gmcc.CCNmRegtRspCommandFactory;
import com.veldaren.android.command.gmcc.CCNmRegtRspLkOnCommandFactory;
import com.veldaren.android.command.gmcc.CCNmStdOffReqCommandFactory;
import com.veldaren.android.command.gmcc.CCNmStdOffReqLkOnCommandFactory;
import com.veldaren.android.command.gmcc.CCNmStdOffRspCommandFactory;
import com.veldaren.android.command.gmcc.CCNmStdOffRspLkOnCommandFactory;

public class CCommandFactoryLoaderImpl implements CommandFactoryLoader {

	/**
	 * Each case returns at once, so no case falls through and case order has no effect. Adding a
	 * code means adding one case, and reusing a code that is already listed is a compile error.
	 */
	@Override
	public CommandFactory createFactory(int op) {

		switch (op) {
		// 20201 builds the factory whose command opens a room from a bare room id. The next five
		// codes build factories whose commands rebuild a room from a full join or resume response.
		case 20201:
			return new CreateCChessRoomCommandFactory();
		case 20208:
			return new CJoinRoomCommandFactory();
		case 20215:
			return new CResumeRoomCommandFactory();
		case 22000:
			return new CJoinMatchRoomCommandFactory();
        case 21158:
            return new CJoinLiveRoomCommandFactory();
        case 21500:
            return new CJoinAMFRoomCommandFactory();
		// Codes 20057 to 20216 here map to the CCNm* factories. Pairs such as 20108/20109 and
		// 20102/20103 map to a ...Req factory and its matching ...Rsp factory, and the LkOn
		// variants sit at 20128/20129 and 20122/20123.
		case 20057:
			return new CCNmFstUserCommandFactory();
		case 20101:
			return new CCNmGoStoneCommandFactory();
		case 20116:
			return new CCNmGameOverCommandFactory();
		case 20058:
			return new CCNMGMStartLkOnCommandFactory();
		case 20052:
			return new CCNmConsultCommandFactory();
		case 20053:
			return new CCNmConsultRspCommandFactory();
		case 20108:
			return new CCNmStdOffReqCommandFactory();
		case 20109:
			return new CCNmStdOffRspCommandFactory();
		case 20102:
			return new CCNmRegtReqCommandFactory();
		case 20103:
			return new CCNmRegtRspCommandFactory();
		case 20216:
			return new CCNmDsNetUserReBackCommandFactory();
		case 20128:
			return new CCNmStdOffReqLkOnCommandFactory();
		case 20129:
			return new CCNmStdOffRspLkOnCommandFactory();
		case 20122:
			return new CCNmRegtReqLkOnCommandFactory();
		case 20123:
			return new CCNmRegtRspLkOnCommandFactory();
		// 20054 builds the same factory type as 20052, so both codes reach
		// CCNmConsultCommandFactory.
		case 20054:
			return new CCNmConsultCommandFactory();
		// 20007 builds the room-tip factory, whose command opens a room and then cancels the grade
		// queue.
		case 20007:
		    return new CRoomTipCommandFactory();
		// These are the CCBoc* factories. Each QPN variant has its own code (21501, 21502, 21505)
		// beside its plain counterpart (21124, 21125, 21122).
		case 21123:
			return new CCBocGmStartCommandFactory();
		case 21122:
			return new CCBocInfoUpdCommandFactory();
		case 21507:
			return new CCBocGmRmIfAllUpdCommandFactory();
		case 21124:
			return new CCBocGoStoneCommandFactory();
		case 21501:
			return new CCBocGoStoneQPNCommandFactory();
		case 21125:
			return new CCBocGoBackCommandFactory();
		case 21502:
			return new CCBocGoBackQPNCommandFactory();
		case 21152:
			return new CCBocGmOverCommandFactory();
		case 21505:
			return new CCBocInfoUpdQPNCommandFactory();
		// 22002 to 22013 map to the CCCT* factories. 22014 builds a separate match-room join
		// factory, distinct from the one on 22000.
		case 22002:
			return new CCCTGoStoneCommandFactory();
		case 22004:
			return new CCCTStdOffReqCommandFactory();
		case 22006:
			return new CCCTStdOffRspCommandFactory();
		case 22012:
			return new CCCTGameOverCommandFactory();
		case 22013:
			return new CCCTDsNetUserReBackCommandFactory();
		case 22014:
			return new CJoinMatchRoomNoStCommandFactory();
		// 23xxx: the room messages (users, ready, pairing, disconnects, referee, reward, timed start)
		case 23001:
			return new CUserInfoCommandFactory();
		case 23002:
			return new CRmUserAddCommandFactory();
		case 23003:
			return new CRmUserDelCommandFactory();
		case 23004:
			return new CRmUserRdyListCommandFactory();
		case 23005:
			return new CRmUserRdyCommandFactory();
		case 23006:
			return new CGmUsPairCommandFactory();
		case 23007:
			return new CGmUsDisnetCommandFactory();
		case 23008:
			return new CGmDisnetOvTmCommandFactory();
		case 23009:
			return new CGmDbDisnetCommandFactory();
		case 23010:
			return new CGmSysMngerJdgCommandFactory();
		case 23011:
			return new CGmRwdInfoCommandFactory();
		case 23012:
			return new CGmDoSurrendCommandFactory();
		case 23013:
			return new CGmRdyCommandFactory();
		case 23014:
			return new CGmSGuessCommandFactory();
		case 23015:
			return new CGmStartCommandFactory();
		}
		// Reached only when no case matched; an unknown op returns null rather than throwing.
		return null;
	}
}
