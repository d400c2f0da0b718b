/*
 * Read-only snapshot on joining an onlooker room. It holds the advance and back players' names and
 * teams, the match name and location, an int status, a result string, the users present and the
 * moves as CChessPosition. The lists stay null unless filled, and their getters hand out the held
 * list itself.
 */
package com.veldaren.android.message.room;

import java.util.List;

/**
 * 21500/21507 旁观房间的全部信息
 */
public class CJoinAMFResponse {
	private int roomId;
	private String advanceName;
	private String advanceTeam;
	private String backName;
	private String backTeam;
	private String matchName;
	private String location;
	private int status;
	private String result;
	private List<String> users;
	private List<CChessPosition> records;

	public int getRoomId() {
		return roomId;
	}

	public String getAdvanceName() {
		return advanceName;
	}

	public String getAdvanceTeam() {
		return advanceTeam;
	}

	public String getBackName() {
		return backName;
	}

	public String getBackTeam() {
		return backTeam;
	}

	public String getMatchName() {
		return matchName;
	}

	public String getLocation() {
		return location;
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

	public List<CChessPosition> getRecords() {
		return records;
	}
}
