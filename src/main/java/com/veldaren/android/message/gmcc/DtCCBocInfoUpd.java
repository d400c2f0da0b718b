/*
 * Read-only onlooker-room update: room id, a nickname and level string for the first and second
 * player, the game name and a free note. DtCCBocInfoUpdQPN carries groups in place of levels.
 */
package com.veldaren.android.message.gmcc;

/**
 * 21122 旁观房间信息更新
 */
public class DtCCBocInfoUpd {
	private int roomid;
	private String usnkfst;
	private String levelfst;
	private String usnksct;
	private String levelsct;
	private String gmname;
	private String gmothernote;

	public int getRoomid() {
		return roomid;
	}

	public String getUsnkfst() {
		return usnkfst;
	}

	public String getLevelfst() {
		return levelfst;
	}

	public String getUsnksct() {
		return usnksct;
	}

	public String getLevelsct() {
		return levelsct;
	}

	public String getGmname() {
		return gmname;
	}

	public String getGmothernote() {
		return gmothernote;
	}
}
