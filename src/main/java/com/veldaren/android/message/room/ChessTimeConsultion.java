/*
 * Read-only basic, step and limit times as ints. CCNMTimeConsultion holds the same shape, with the
 * third named byoyomiTime.
 */
package com.veldaren.android.message.room;

/**
 * 对局约定的时间部分
 */
public class ChessTimeConsultion {
	private int basicTime;
	private int stepTime;
	private int limitTime;

	public int getBasicTime() {
		return basicTime;
	}

	public int getStepTime() {
		return stepTime;
	}

	public int getLimitTime() {
		return limitTime;
	}
}
