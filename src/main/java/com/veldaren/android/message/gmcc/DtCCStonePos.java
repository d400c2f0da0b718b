/*
 * Read-only move as a source point (scrx, scry) and a destination point (dstx, dsty).
 * DtCCBocGoStone nests it and DtCCBocGoStoneQPN extends it.
 */
package com.veldaren.android.message.gmcc;

/**
 * 旁观房间的一步棋
 */
public class DtCCStonePos {
	private int scrx;
	private int scry;
	private int dstx;
	private int dsty;

	public int getScrx() {
		return scrx;
	}

	public int getScry() {
		return scry;
	}

	public int getDstx() {
		return dstx;
	}

	public int getDsty() {
		return dsty;
	}
}
