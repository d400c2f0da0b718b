/*
 * Gson matches the JSON keys val_int_1 and val_int_2 to the fields; a missing key leaves its field
 * at 0.
 */
package com.veldaren.android.message.common;

/**
 * 两个int
 */
public class CmDtIntInt {
	private int val_int_1;
	private int val_int_2;

	public int getVal_int_1() {
		return val_int_1;
	}

	public void setVal_int_1(int val_int_1) {
		this.val_int_1 = val_int_1;
	}

	public int getVal_int_2() {
		return val_int_2;
	}

	public void setVal_int_2(int val_int_2) {
		this.val_int_2 = val_int_2;
	}
}
