/*
 * Read-only start of a timed match: the room, two user ids, a show-note flag, total and step time,
 * and five further values.
 */
package com.veldaren.android.message.room;

/**
 * 23015 计时对局开始：开始者执红先行；后五个值房间不读
 */
public class MatchGameStart {
	private int roomId;
	private String firmUserId;
	private String startUserId;
	private boolean showNote;
	/**
	 * The match's time settings as ints; this class states no unit.
	 */
	private int totalTime;
	private int stepTime;
	private int nofsk;
	private int noskMusscore;
	private boolean rspnoo;
	private int qpstrt;
	private int qpoffst;

	public int getRoomId() {
		return roomId;
	}

	public String getFirmUserId() {
		return firmUserId;
	}

	public String getStartUserId() {
		return startUserId;
	}

	public boolean isShowNote() {
		return showNote;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public int getStepTime() {
		return stepTime;
	}

	public int getNofsk() {
		return nofsk;
	}

	public int getNoskMusscore() {
		return noskMusscore;
	}

	public boolean isRspnoo() {
		return rspnoo;
	}

	public int getQpstrt() {
		return qpstrt;
	}

	public int getQpoffst() {
		return qpoffst;
	}
}
