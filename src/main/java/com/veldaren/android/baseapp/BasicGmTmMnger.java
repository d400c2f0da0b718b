/*
 * A plain holder for one side's clock values, all starting at 0. Callers update the fields
 * directly.
 */
package com.veldaren.android.baseapp;

/**
 * One side's game clock, in seconds: the total time, the per-move bonus and the time left.
 */
public class BasicGmTmMnger {
	public int tm_all = 0;
	public int tm_stp = 0;
	public int tm_remall = 0;

	public BasicGmTmMnger() {
	}
}
