/*
 * Read-only full snapshot of an ordinary room. It holds the owner, rival and host ids, the advance
 * and back player's id, alias and level, and whether the owner plays advance. It also carries each
 * side's time, replay status and position, the result, the agreed terms, and four lists: users,
 * played moves, research moves and board tags.
 */
package com.veldaren.android.message.room;

import java.util.List;

/**
 * 20208 普通房间的全部信息
 */
public class CJoinRoomResponse {
	private int roomId;
	private int status;
	private String ownerId;
	private String rivalId;
	private String hostId;
	private String advanceId;
	private String advanceAlias;
	private int advanceLevel;
	private String backId;
	private String backAlias;
	private int backLevel;
	private boolean ownerAdvance;
	private int advanceTime;
	private int backTime;
	private int replayStatus;
	private int replayPos;
	private String playResult;
	/**
	 * Nests the time and basic terms. It and every list stay null unless filled.
	 */
	private ChessPlayConsultion playConsultion;
	private List<String> users;
	/**
	 * playRecord and researchRecord hold moves as CChessPosition, while tagRecord holds labelled
	 * points as TagPosition.
	 */
	private List<CChessPosition> playRecord;
	private List<CChessPosition> researchRecord;
	private List<TagPosition> tagRecord;

	public int getRoomId() {
		return roomId;
	}

	public int getStatus() {
		return status;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getRivalId() {
		return rivalId;
	}

	public String getHostId() {
		return hostId;
	}

	public String getAdvanceId() {
		return advanceId;
	}

	public String getAdvanceAlias() {
		return advanceAlias;
	}

	public int getAdvanceLevel() {
		return advanceLevel;
	}

	public String getBackId() {
		return backId;
	}

	public String getBackAlias() {
		return backAlias;
	}

	public int getBackLevel() {
		return backLevel;
	}

	public boolean isOwnerAdvance() {
		return ownerAdvance;
	}

	public int getAdvanceTime() {
		return advanceTime;
	}

	public int getBackTime() {
		return backTime;
	}

	public int getReplayStatus() {
		return replayStatus;
	}

	public int getReplayPos() {
		return replayPos;
	}

	public String getPlayResult() {
		return playResult;
	}

	public ChessPlayConsultion getPlayConsultion() {
		return playConsultion;
	}

	public List<String> getUsers() {
		return users;
	}

	public List<CChessPosition> getPlayRecord() {
		return playRecord;
	}

	public List<CChessPosition> getResearchRecord() {
		return researchRecord;
	}

	public List<TagPosition> getTagRecord() {
		return tagRecord;
	}
}
