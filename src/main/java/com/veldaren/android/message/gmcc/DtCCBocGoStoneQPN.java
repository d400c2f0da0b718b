/*
 * Same data as DtCCBocGoStone, but it inherits the four coordinates instead of nesting them.
 */
package com.veldaren.android.message.gmcc;

/**
 * 21501 旁观房间落子：房间id和一步棋，平铺在一层
 */
public class DtCCBocGoStoneQPN extends DtCCStonePos {
	private int roomid;

	public int getRoomid() {
		return roomid;
	}
}
