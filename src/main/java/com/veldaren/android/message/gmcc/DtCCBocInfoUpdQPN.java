/*
 * Read-only onlooker-room update. For each of two players it holds a nickname and a group string,
 * then the game name and note, an int room status and a string game-over mark. Unlike
 * DtCCBocInfoUpd, it has no levels.
 */
package com.veldaren.android.message.gmcc;

/**
 * 21505 旁观房间信息更新
 */
public class DtCCBocInfoUpdQPN {
	private int roomid;
	private String usnkfst;
	private String usgrpfst;
	private String usnksct;
	private String usgrpsct;
	private String gmname;
	private String gmothernote;
	/**
	 * An int code whose values this class does not define.
	 */
	private int rmstatus;
	private String gmovermark;

	public int getRoomid() {
		return roomid;
	}

	public String getUsnkfst() {
		return usnkfst;
	}

	public String getUsgrpfst() {
		return usgrpfst;
	}

	public String getUsnksct() {
		return usnksct;
	}

	public String getUsgrpsct() {
		return usgrpsct;
	}

	public String getGmname() {
		return gmname;
	}

	public String getGmothernote() {
		return gmothernote;
	}

	public int getRmstatus() {
		return rmstatus;
	}

	public String getGmovermark() {
		return gmovermark;
	}
}
