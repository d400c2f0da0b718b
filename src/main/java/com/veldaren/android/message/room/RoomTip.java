/*
 * Read-only room id, a grade flag and the owner and rival ids, none of them settable.
 */
package com.veldaren.android.message.room;

/**
 * 20007 房间提示
 */
public class RoomTip {
	private int roomId;
	private boolean grade;
	private String roomOwner;
	private String roomRival;

	public int getRoomId() {
		return roomId;
	}

	public boolean isGrade() {
		return grade;
	}

	public String getRoomOwner() {
		return roomOwner;
	}

	public String getRoomRival() {
		return roomRival;
	}
}
