/*
 * Read-only state for a user who comes back to an ordinary room after a disconnect. It holds the
 * room and the user, whether that user owns the room, whether the owner plays first, and the time
 * left for the first and second player.
 */
package com.veldaren.android.message.gmcc;

/**
 * 20216 断线用户回到普通房间
 */
public class CCNMGmReBack {
	private int roomid;
	private String loginUser;
	private boolean userisowner;
	private boolean ownerisfirst;
	private int fstlefttime;
	private int sctlefttime;

	public int getRoomid() {
		return roomid;
	}

	public String getLoginUser() {
		return loginUser;
	}

	public boolean isUserisowner() {
		return userisowner;
	}

	public boolean isOwnerisfirst() {
		return ownerisfirst;
	}

	public int getFstlefttime() {
		return fstlefttime;
	}

	public int getSctlefttime() {
		return sctlefttime;
	}
}
