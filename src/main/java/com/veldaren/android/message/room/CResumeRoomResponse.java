/*
 * Read-only state for resuming an ordinary room with a game under way. It holds each side's time
 * left, owner and rival, whether the owner plays back, withdraw and draw counts, the agreed terms,
 * the played moves and the users present. Unlike CJoinRoomResponse, it has no aliases, levels,
 * replay or tag data.
 */
package com.veldaren.android.message.room;

import java.util.List;

/**
 * 20215 回到对局中的普通房间
 */
public class CResumeRoomResponse {
	private int roomId;
	private int advanceLeftTime;
	private int backLeftTime;
	private String owner;
	private String rival;
	private boolean ownerBack;
	private int withdrawCount;
	private int drawCount;
	private ChessPlayConsultion playConsultion;
	private List<CChessPosition> playRecord;
	private List<String> users;

	public int getRoomId() {
		return roomId;
	}

	public int getAdvanceLeftTime() {
		return advanceLeftTime;
	}

	public int getBackLeftTime() {
		return backLeftTime;
	}

	public String getOwner() {
		return owner;
	}

	public String getRival() {
		return rival;
	}

	public boolean isOwnerBack() {
		return ownerBack;
	}

	public int getWithdrawCount() {
		return withdrawCount;
	}

	public int getDrawCount() {
		return drawCount;
	}

	public ChessPlayConsultion getPlayConsultion() {
		return playConsultion;
	}

	public List<CChessPosition> getPlayRecord() {
		return playRecord;
	}

	public List<String> getUsers() {
		return users;
	}
}
