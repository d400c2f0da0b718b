package com.veldaren.android.gmcc.net;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.def.util.TransformUtil;
import com.veldaren.android.message.common.CmDtIntBoolean;
import com.veldaren.android.message.common.CmDtIntInt;
import com.veldaren.android.message.common.CmDtIntString;
import com.veldaren.android.message.gmcc.CCGameGoStone;
import com.veldaren.android.message.gmcc.CCNMBasicConsultion;
import com.veldaren.android.message.gmcc.CCNMGameConsultion;
import com.veldaren.android.message.gmcc.CCNMTimeConsultion;

/**
 * Each method builds a payload and sends it through dNetSendMessage under a fixed message code.
 * The second createMessage argument is 0 or 1 per code. Keep each code and argument pair together
 * when editing.
 */
public class GmMessageSender {
	/**
	 * 发送 悔棋请求 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendRegretApply(int roomid) {
		// The room id is sent boxed as an Integer, like the other messages that carry only a room
		// id.
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20102, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送 先手用户 Message
	 * 
	 * @param roomid
	 *            房间id
	 * @param fst_uid
	 *            先手用户的id
	 */
	public static void sendFstUser(int roomid, String fst_uid) {
		CmDtIntString msg = new CmDtIntString();
		msg.setVal_int(roomid);
		msg.setVal_str(fst_uid);
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20056, 0, msg));
	}

	/**
	 * 发送 落子 Message
	 * 
	 * @param roomid
	 *            房间id
	 * @param userid
	 *            用户id
	 * @param leftTime
	 *            用户的剩余时长
	 * @param scrx
	 *            源位置x
	 * @param scry
	 *            源位置y
	 * @param dstx
	 *            目标位置x
	 * @param dsty
	 *            目标位置y
	 */
	public static void sendGoStone(int roomid, String userid, int leftTime, int scrx, int scry, int dstx, int dsty) {
		// Values are sent as given. Coordinates and remaining time are not range-checked here.
		CCGameGoStone msg = new CCGameGoStone();
		msg.setRoomid(roomid);
		msg.setUserid(userid);
		msg.setLeftTime(leftTime);
		msg.setScrx(scrx);
		msg.setScry(scry);
		msg.setDstx(dstx);
		msg.setDsty(dsty);
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20101, 0, msg));
	}

	/**
	 * 发送 对规则提议的答复 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendConsultRsp(int roomid, boolean flag) {
		// The flag is inverted on the wire: true goes out as 0 and false as 1. The room id travels
		// in the second int.
		CmDtIntInt msg = new CmDtIntInt();
		if (flag) {
			msg.setVal_int_1(0);
		} else {
			msg.setVal_int_1(1);
		}
		msg.setVal_int_2(roomid);
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20053, 1, msg));
	}

	/**
	 * 发送设置对弈属性 Message
	 */
	public static void sendConsult(TCCGmPlayConsultionMsgObj gameProperty) {
		// A null property sends nothing. The time fields fill the time part of the message and the
		// rest fill the basic part.
		if(gameProperty == null) {
			return;
		}
		CCNMGameConsultion msg = new CCNMGameConsultion();
		CCNMTimeConsultion timemsg = new CCNMTimeConsultion();
		CCNMBasicConsultion basemsg = new CCNMBasicConsultion();
		timemsg.setBasicTime(gameProperty.time_all);
		timemsg.setStepTime(gameProperty.time_step);
		timemsg.setByoyomiTime(gameProperty.time_btc);
		basemsg.setGameType(gameProperty.gm_type);
		basemsg.setWithdrawCount(gameProperty.withdw_count);
		basemsg.setStoneColor(gameProperty.sel_color);
		msg.setRoomid(gameProperty.rm_id);
		msg.setTmimeconsobj(timemsg);
		msg.setBasicconsobj(basemsg);
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20051, 0, msg));		
	}

	/**
	 * 发送 本方走子后对方无子可走（走子结果4或6），对局结束 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendGmOverKill(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20106, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送 落子 Message
	 * 
	 * @param roomid
	 *            房间id
	 * @param userid
	 *            用户id
	 * @param leftTime
	 *            用户的剩余时长
	 * @param scrx
	 *            源位置x
	 * @param scry
	 *            源位置y
	 * @param dstx
	 *            目标位置x
	 * @param dsty
	 *            目标位置y
	 */
	public static void sendCtGoStone(int roomid, String userid, int leftTime, int scrx, int scry, int dstx, int dsty) {
		// Same payload as sendGoStone, but sent under code 22001.
		CCGameGoStone msg = new CCGameGoStone();
		msg.setRoomid(roomid);
		msg.setUserid(userid);
		msg.setLeftTime(leftTime);
		msg.setScrx(scrx);
		msg.setScry(scry);
		msg.setDstx(dstx);
		msg.setDsty(dsty);
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(22001, 0, msg));
	}

	/**
	 * 发送INT和BOOL Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendRegretRsp(int roomid, boolean flag) {
		// Same CmDtIntBoolean shape as sendStdOffRsp and sendCtStdOffRsp. Only the message code tells
		// them apart.
		CmDtIntBoolean msg = new CmDtIntBoolean();
		msg.setVal_int(roomid);
		msg.setVal_bool(flag);
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20103, 1, msg));
	}

	/**
	 * 发送设置对弈属性 Message
	 */
	public static void sendConsultChange(TCCGmPlayConsultionMsgObj gameProperty) {
		if (gameProperty == null) {
			return;
		}
		// Same payload as sendConsult, but sent under code 20054 with 1 as the second
		// argument.
		CCNMGameConsultion msg = new CCNMGameConsultion();
		CCNMTimeConsultion timemsg = new CCNMTimeConsultion();
		CCNMBasicConsultion basemsg = new CCNMBasicConsultion();
		timemsg.setBasicTime(gameProperty.time_all);
		timemsg.setStepTime(gameProperty.time_step);
		timemsg.setByoyomiTime(gameProperty.time_btc);
		basemsg.setGameType(gameProperty.gm_type);
		basemsg.setWithdrawCount(gameProperty.withdw_count);
		basemsg.setStoneColor(gameProperty.sel_color);
		msg.setRoomid(gameProperty.rm_id);
		msg.setTmimeconsobj(timemsg);
		msg.setBasicconsobj(basemsg);
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20054, 1, msg));		
	}

	/**
	 * 发送 求和 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendStdOffApply(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20108, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送INT和BOOL Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendStdOffRsp(int roomid, boolean flag) {
		CmDtIntBoolean msg = new CmDtIntBoolean();
		msg.setVal_int(roomid);
		msg.setVal_bool(flag);
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20109, 1, msg));
	}

	/**
	 * 发送 本方走子后规则裁定（走子结果7），对局结束 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendGmOverOther(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20112, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送INT和BOOL Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendCtStdOffRsp(int roomid, boolean flag) {
		CmDtIntBoolean msg = new CmDtIntBoolean();
		msg.setVal_int(roomid);
		msg.setVal_bool(flag);
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(22005, 1, msg));
	}

	/**
	 * 发送 本方走子后规则裁定（走子结果5），对局结束 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendGmOverDraw(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20114, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送 认输 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendSurrender(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20118, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送 本方超时 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendTmOverFlow(int roomid) {
		// Sends exactly the same message as sendSurrender, code 20118.
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(20118, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送 求和 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendCtStdOffApply(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(22003, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送 本方超时 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendCtTmOverFlow(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(22007, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送 认输 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendCtSurrender(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(22008, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送 本方走子后规则裁定（走子结果5），对局结束 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendCtGmOverDraw(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(22009, 0, Integer.valueOf(roomid)));
	}

	/**
	 * 发送 本方走子后对方无子可走（走子结果4或6），对局结束 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendCtGmOverKill(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(22010, 0, Integer.valueOf(roomid)));
	}
	
	/**
	 * 发送 本方走子后规则裁定（走子结果7），对局结束 Message
	 * 
	 * @param roomid
	 *            房间id
	 */
	public static void sendCtGmOverOther(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(22030, 0, Integer.valueOf(roomid)));
	}
}
