package com.veldaren.android.baseapp.net;

// Placeholder until issue 8 lands: the rooms' framework sends, doing nothing. Issue 8's class replaces this file whole.
public class SNMSendTrsBean {
	public static void dSend_GmRmDoReadyOrCancel(int roomid, boolean is_ready) {}
	public static void dSend_GmRmDoChangeRoom(int roomid) {}
	public static void dSend_GmRmReqSysMngerJdg(int roomid) {}
	public static void dSend_GmDisNetTimeOverFlow(int roomid) {}
	public static void dS_Ct_GuessFst(int roomid, boolean isblack, boolean guessflag) {}
}
