/*
 * Read-only room id with the ids of ready users, as a list that is null unless filled.
 */
package com.veldaren.android.message.room;

import java.util.List;

/**
 * 23004 房间的准备用户列表
 */
public class RoomReadyList {
	private int roomId;
	private List<String> users;

	public int getRoomId() {
		return roomId;
	}

	public List<String> getUsers() {
		return users;
	}
}
