/*
 * The public int fields default to 0, and the empty constructor lets Gson build instances field by
 * field.
 */
package com.veldaren.android.gmcc.net;

/**
 * One move of a game record: the source and destination squares of the moved stone.
 */
public class TCCGmStnRcdMsgObj {
	public int src_x = 0;
	public int src_y = 0;
	public int dst_x = 0;
	public int dst_y = 0;

	public TCCGmStnRcdMsgObj() {
	}
}
