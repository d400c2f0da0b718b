/*
 * Read-only move as start (startX, startY) and end (endX, endY) points. The room responses hold
 * whole move records as lists of these.
 */
package com.veldaren.android.message.room;

/**
 * 一步棋的起点和终点
 */
public class CChessPosition {
	private int startX;
	private int startY;
	private int endX;
	private int endY;

	public int getStartX() {
		return startX;
	}

	public int getStartY() {
		return startY;
	}

	public int getEndX() {
		return endX;
	}

	public int getEndY() {
		return endY;
	}
}
