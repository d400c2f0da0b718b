/*
 * Read-only state for a user who comes back to a match room after a disconnect. It holds the room,
 * the logged-in user, a us1/us2 pair of fields for each player (disconnected flag, time left,
 * disconnect count) and an int active user.
 */
package com.veldaren.android.message.gmcc;

/**
 * 22013 断线用户回到比赛房间
 */
public class CCCTGmReBack {
	private int roomid;
	private String loginUser;
	private boolean us1isdisnet;
	private boolean us2isdisnet;
	private int us1lefttime;
	private int us2lefttime;
	private int us1dsnetcount;
	private int us2dsnetcount;
	/**
	 * An int, unlike loginUser, which is a string id.
	 */
	private int activeuser;

	public int getRoomid() {
		return roomid;
	}

	public String getLoginUser() {
		return loginUser;
	}

	public boolean isUs1isdisnet() {
		return us1isdisnet;
	}

	public boolean isUs2isdisnet() {
		return us2isdisnet;
	}

	public int getUs1lefttime() {
		return us1lefttime;
	}

	public int getUs2lefttime() {
		return us2lefttime;
	}

	public int getUs1dsnetcount() {
		return us1dsnetcount;
	}

	public int getUs2dsnetcount() {
		return us2dsnetcount;
	}

	public int getActiveuser() {
		return activeuser;
	}
}
