/*
 * Read-only board mark: a label string and its x, y point.
 */
package com.veldaren.android.message.room;

/**
 * 棋盘上的一个标记
 */
public class TagPosition {
	private String tag;
	private int x;
	private int y;

	public String getTag() {
		return tag;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
