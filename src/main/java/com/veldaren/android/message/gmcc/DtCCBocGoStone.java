/*
 * Read-only onlooker-room move: a room id, with the move nested as a DtCCStonePos.
 */
package com.veldaren.android.message.gmcc;

/**
 * 21124 旁观房间落子
 */
public class DtCCBocGoStone {
	private int roomid;
	private DtCCStonePos position;

	public int getRoomid() {
		return roomid;
	}

	public DtCCStonePos getPosition() {
		return position;
	}
}
