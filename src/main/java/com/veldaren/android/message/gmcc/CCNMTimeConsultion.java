/*
 * Mutable time terms of a game negotiation: basic, per-step and byoyomi time, as plain ints with
 * no unit or range enforced. ChessTimeConsultion is the room package's read-only counterpart.
 */
package com.veldaren.android.message.gmcc;

/**
 * 约谈的时间部分
 */
public class CCNMTimeConsultion {
	private int basicTime;
	private int stepTime;
	private int byoyomiTime;

	public int getBasicTime() {
		return basicTime;
	}

	public void setBasicTime(int basicTime) {
		this.basicTime = basicTime;
	}

	public int getStepTime() {
		return stepTime;
	}

	public void setStepTime(int stepTime) {
		this.stepTime = stepTime;
	}

	public int getByoyomiTime() {
		return byoyomiTime;
	}

	public void setByoyomiTime(int byoyomiTime) {
		this.byoyomiTime = byoyomiTime;
	}
}
