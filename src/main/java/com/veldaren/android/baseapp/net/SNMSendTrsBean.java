package com.veldaren.android.baseapp.net;

// placeholder until issue 8 lands
public class SNMSendTrsBean {
	public static void dSend_GmRmDoChangeRoom(int rmnum) {}
}
