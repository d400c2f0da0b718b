/*
 * Read-only full snapshot of a match room. It has the same player fields as
 * CJoinMatchRoomNoStResponse, then per-player flags, remaining time, termination and draw counts,
 * and the next color, status, winner and score. After those come the time settings and the move
 * record. Most values come in first/last pairs, so one player's panel reads the first* getters and
 * the other's the last* getters.
 */
package com.veldaren.android.message.room;

import java.util.List;

/**
 * 22000 比赛房间的全部信息
 */
public class CJoinMatchRoomResponse {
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
	 * Only the first player has a priority flag; no last-side counterpart exists.
	 */
	private boolean firstPriority;
	private boolean firstTerminated;
	private boolean lastTerminated;
	private int firstRemainTime;
	private int lastRemainTime;
	private int firstTerminationCount;
	private int lastTerminationCount;
	private int firstDrawCount;
	private int lastDrawCount;
	/**
	 * nextColor, status and winner are int codes. This class gives no mapping from them to players
	 * or colors.
	 */
	private int nextColor;
	private int status;
	private int winner;
	/**
	 * A string, while firstScore and lastScore are ints.
	 */
	private String score;
	private boolean extra;
	/**
	 * Time settings (baseTime, stepTime, secTime, secCount). No unit is fixed here, so check them
	 * against the remaining-time fields before mixing the two in arithmetic.
	 */
	private int baseTime;
	private int stepTime;
	private int secTime;
	private int secCount;
	/**
	 * The move list. The other responses name theirs records, record or playRecord.
	 */
	private List<CChessPosition> chessRecord;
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

	public boolean isFirstPriority() {
		return firstPriority;
	}

	public boolean isFirstTerminated() {
		return firstTerminated;
	}

	public boolean isLastTerminated() {
		return lastTerminated;
	}

	public int getFirstRemainTime() {
		return firstRemainTime;
	}

	public int getLastRemainTime() {
		return lastRemainTime;
	}

	public int getFirstTerminationCount() {
		return firstTerminationCount;
	}

	public int getLastTerminationCount() {
		return lastTerminationCount;
	}

	public int getFirstDrawCount() {
		return firstDrawCount;
	}

	public int getLastDrawCount() {
		return lastDrawCount;
	}

	public int getNextColor() {
		return nextColor;
	}

	public int getStatus() {
		return status;
	}

	public int getWinner() {
		return winner;
	}

	public String getScore() {
		return score;
	}

	public boolean isExtra() {
		return extra;
	}

	public int getBaseTime() {
		return baseTime;
	}

	public int getStepTime() {
		return stepTime;
	}

	public int getSecTime() {
		return secTime;
	}

	public int getSecCount() {
		return secCount;
	}

	public List<CChessPosition> getChessRecord() {
		return chessRecord;
	}

	public List<String> getUsers() {
		return users;
	}
}
