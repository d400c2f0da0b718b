/*
 * Read-only snapshot of a match room whose game has not begun. It holds two action strings, the
 * id, alias, level and score of the first and last player, a ready count and the users present. It
 * has no clock, status or move fields; CJoinMatchRoomResponse adds those.
 */
package com.veldaren.android.message.room;

import java.util.List;

/**
 * 22014 比赛房间（对局尚未开始）的信息
 */
public class CJoinMatchRoomNoStResponse {
	private int roomId;
	private String itemAction;
	private String playAction;
	private String firstUserId;
	private String firstAlias;
	private int firstLevel;
	private int firstScore;
	private String lastUserId;
	private String lastAlias;
	private int lastLevel;
	private int lastScore;
	/**
	 * Only a count. RoomReadyList is the message that carries the ready users' ids.
	 */
	private int readyCount;
	private List<String> users;

	public int getRoomId() {
		return roomId;
	}

	public String getItemAction() {
		return itemAction;
	}

	public String getPlayAction() {
		return playAction;
	}

	public String getFirstUserId() {
		return firstUserId;
	}

	public String getFirstAlias() {
		return firstAlias;
	}

	public int getFirstLevel() {
		return firstLevel;
	}

	public int getFirstScore() {
		return firstScore;
	}

	public String getLastUserId() {
		return lastUserId;
	}

	public String getLastAlias() {
		return lastAlias;
	}

	public int getLastLevel() {
		return lastLevel;
	}

	public int getLastScore() {
		return lastScore;
	}

	public int getReadyCount() {
		return readyCount;
	}

	public List<String> getUsers() {
		return users;
	}
}
