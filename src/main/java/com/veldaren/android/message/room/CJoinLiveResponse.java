/*
 * Read-only snapshot on joining a live room. It is shaped like CJoinAMFResponse but has levels
 * instead of teams, and gameName and note instead of match name and location.
 */
package com.veldaren.android.message.room;

import java.util.List;

/**
 * 21158 直播房间的全部信息
 */
public class CJoinLiveResponse {
	private int roomId;
	private String advanceName;
	private String advanceLevel;
	private String backName;
	private String backLevel;
	private String gameName;
	private String note;
	private int status;
	private String result;
	private List<String> users;
	/**
	 * Named record, singular, where CJoinAMFResponse uses records. Code handling both types must
	 * call the matching getter.
	 */
	private List<CChessPosition> record;

	public int getRoomId() {
		return roomId;
	}

	public String getAdvanceName() {
		return advanceName;
	}

	public String getAdvanceLevel() {
		return advanceLevel;
	}

	public String getBackName() {
		return backName;
	}

	public String getBackLevel() {
		return backLevel;
	}

	public String getGameName() {
		return gameName;
	}

	public String getNote() {
		return note;
	}

	public int getStatus() {
		return status;
	}

	public String getResult() {
		return result;
	}

	public List<String> getUsers() {
		return users;
	}

	public List<CChessPosition> getRecord() {
		return record;
	}
}
