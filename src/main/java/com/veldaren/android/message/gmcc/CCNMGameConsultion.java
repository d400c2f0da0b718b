/*
 * Mutable game negotiation for one room, split into a time part (CCNMTimeConsultion) and a basic
 * part (CCNMBasicConsultion). Both references stay null until they are set or filled.
 */
package com.veldaren.android.message.gmcc;

/**
 * 20051/20052/20054 对局约谈
 */
public class CCNMGameConsultion {
	private int roomid;
	/**
	 * The field is spelled tmimeconsobj, and its getter and setter follow that spelling.
	 */
	private CCNMTimeConsultion tmimeconsobj;
	private CCNMBasicConsultion basicconsobj;

	public int getRoomid() {
		return roomid;
	}

	public void setRoomid(int roomid) {
		this.roomid = roomid;
	}

	public CCNMTimeConsultion getTmimeconsobj() {
		return tmimeconsobj;
	}

	public void setTmimeconsobj(CCNMTimeConsultion tmimeconsobj) {
		this.tmimeconsobj = tmimeconsobj;
	}

	public CCNMBasicConsultion getBasicconsobj() {
		return basicconsobj;
	}

	public void setBasicconsobj(CCNMBasicConsultion basicconsobj) {
		this.basicconsobj = basicconsobj;
	}
}
