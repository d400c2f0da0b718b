/*
 * Holds a mark tag with an x and y position, all set by the constructor.
 */
package com.veldaren.android.gmcc.net;

public class TCCMarkRcdMsgObj {
	public String mark_tag = "";
	public int pos_x = 0;
	public int pos_y = 0;
	public TCCMarkRcdMsgObj(String mark_tag, int pos_x, int pos_y) {
		super();
		this.mark_tag = mark_tag;
		this.pos_x = pos_x;
		this.pos_y = pos_y;
	}
}
