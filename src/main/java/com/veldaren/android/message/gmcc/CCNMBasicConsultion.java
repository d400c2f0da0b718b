/*
 * Mutable basic terms of a game negotiation: game type, withdraw count and stone color, all plain
 * ints with no range checks. CCNMGameConsultion holds it next to the time terms.
 */
package com.veldaren.android.message.gmcc;

/**
 * 约谈的基本部分
 */
public class CCNMBasicConsultion {
	private int gameType;
	private int withdrawCount;
	private int stoneColor;

	public int getGameType() {
		return gameType;
	}

	public void setGameType(int gameType) {
		this.gameType = gameType;
	}

	public int getWithdrawCount() {
		return withdrawCount;
	}

	public void setWithdrawCount(int withdrawCount) {
		this.withdrawCount = withdrawCount;
	}

	public int getStoneColor() {
		return stoneColor;
	}

	public void setStoneColor(int stoneColor) {
		this.stoneColor = stoneColor;
	}
}
