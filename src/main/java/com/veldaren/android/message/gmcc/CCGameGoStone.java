/*
 * Mutable record of one move: room, user, time left, and source (scrx, scry) and destination
 * (dstx, dsty) points. With a setter for every field, code can build one as well as read one.
 */
package com.veldaren.android.message.gmcc;

/**
 * 20101/22001/22002 落子
 */
public class CCGameGoStone {
	private int roomid;
	private String userid;
	private int leftTime;
	/**
	 * A move is a from-point and a to-point. The same four names appear in DtCCStonePos, and
	 * CChessPosition holds the same shape as startX/startY/endX/endY.
	 */
	private int scrx;
	private int scry;
	private int dstx;
	private int dsty;

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public int getLeftTime() {
		return leftTime;
	}

	public void setLeftTime(int leftTime) {
		this.leftTime = leftTime;
	}

	public int getScrx() {
		return scrx;
	}

	public void setScrx(int scrx) {
		this.scrx = scrx;
	}

	public int getScry() {
		return scry;
	}

	public void setScry(int scry) {
		this.scry = scry;
	}

	public int getDstx() {
		return dstx;
	}

	public void setDstx(int dstx) {
		this.dstx = dstx;
	}

	public int getDsty() {
		return dsty;
	}

	public void setDsty(int dsty) {
		this.dsty = dsty;
	}
}
