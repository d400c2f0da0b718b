/*
 * Read-only pair of terms carried by CJoinRoomResponse and CResumeRoomResponse. Each part stays
 * null unless filled.
 */
package com.veldaren.android.message.room;

/**
 * 对局约定：时间部分和基本部分
 */
public class ChessPlayConsultion {
	private ChessTimeConsultion timeConsultion;
	private ChessBasicConsultion basicConsultion;

	public ChessTimeConsultion getTimeConsultion() {
		return timeConsultion;
	}

	public ChessBasicConsultion getBasicConsultion() {
		return basicConsultion;
	}
}
