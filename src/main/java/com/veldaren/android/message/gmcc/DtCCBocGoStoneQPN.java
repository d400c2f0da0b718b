package com.veldaren.android.message.gmcc;

/**
 * 21501 旁观房间落子
 */
public class DtCCBocGoStoneQPN {
	private int roomid;
	private int scrx;
	private int scry;
	private int dstx;
	private int dsty;

	public int getRoomid() {
		return roomid;
	}

	public int getScrx() {
		return scrx;
	}

	public int getScry() {
		return scry;
	}

	public int getDstx() {
		return dstx;
	}

	public int getDsty() {
		return dsty;
	}
}
