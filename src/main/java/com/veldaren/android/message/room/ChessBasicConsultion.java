/*
 * Read-only color, play type and withdraw count as ints, nested in ChessPlayConsultion.
 */
package com.veldaren.android.message.room;

/**
 * 对局约定的基本部分
 */
public class ChessBasicConsultion {
	private int color;
	private int playType;
	private int withdrawCount;

	public int getColor() {
		return color;
	}

	public int getPlayType() {
		return playType;
	}

	public int getWithdrawCount() {
		return withdrawCount;
	}
}
