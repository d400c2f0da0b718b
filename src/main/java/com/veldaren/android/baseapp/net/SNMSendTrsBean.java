/*
 * Each method builds one line with TransformUtil.createMessage and passes it to
 * BasicAppUtil.dNetSendMessage; the methods keep no state and need no particular call order.
 */
package com.veldaren.android.baseapp.net;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.def.util.TransformUtil;
import com.veldaren.android.message.common.CmDtIntBoolBool;
import com.veldaren.android.message.common.CmDtIntBoolean;

/**
 * 房间级的发送：准备、换房、离开、请裁判、断线超时、猜先（23xxx，见 README）。
 * 只有房间id的消息以 Integer 发送。
 */
public class SNMSendTrsBean {
	/** 准备（true）或取消准备（false） */
	public static void dSend_GmRmDoReadyOrCancel(int roomid, boolean is_ready) {
		CmDtIntBoolean msg = new CmDtIntBoolean();
		msg.setVal_int(roomid);
		msg.setVal_bool(is_ready);
		// The body goes out as an object holding val_int and val_bool.
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(23101, 0, msg));
	}

	/** 换房间：房间随后不发消息退出 */
	public static void dSend_GmRmDoChangeRoom(int roomid) {
		// An Integer body becomes a bare JSON number, so room 12 gives "body":12.
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(23102, 0, Integer.valueOf(roomid)));
	}

	/** 离开房间 */
	public static void dSend_GmRmDoExitRoom(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(23103, 0, Integer.valueOf(roomid)));
	}

	/** 请系统管理员裁决对局 */
	public static void dSend_GmRmReqSysMngerJdg(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(23104, 0, Integer.valueOf(roomid)));
	}

	/** 对方断线的等待时间已过 */
	public static void dSend_GmDisNetTimeOverFlow(int roomid) {
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(23105, 0, Integer.valueOf(roomid)));
	}

	/** 猜先的选择，回答服务器的猜先请求；guessflag 为请求中收到的值 */
	public static void dS_Ct_GuessFst(int roomid, boolean isblack, boolean guessflag) {
		CmDtIntBoolBool msg = new CmDtIntBoolBool();
		msg.setVal_int(roomid);
		msg.setVal_bool_1(isblack);
		msg.setVal_bool_2(guessflag);
		// This is the only send here with flag 1; the others use 0.
		BasicAppUtil.dNetSendMessage(TransformUtil.createMessage(23106, 1, msg));
	}
}
