/*
 * Only Gson decoding fills the four fields; a key missing from the body leaves its field at 0.
 */
package com.veldaren.android.message.common;

/**
 * 四个int
 */
public class CmDtIntIntIntInt {
	private int val_int_1;
	private int val_int_2;
	private int val_int_3;
	private int val_int_4;

	public int getVal_int_1() {
		return val_int_1;
	}

	public int getVal_int_2() {
		return val_int_2;
	}

	public int getVal_int_3() {
		return val_int_3;
	}

	public int getVal_int_4() {
		return val_int_4;
	}
}
