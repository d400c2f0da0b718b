/*
 * Gson fills only keys that match these three field names, so any other key in the body is
 * ignored.
 */
package com.veldaren.android.message.common;

/**
 * 两个int和两个string，只读第二个string
 */
public class CmDtIntStrStrInt {
	private int val_int_1;
	private String val_str_2;
	private int val_int_2;

	public int getVal_int_1() {
		return val_int_1;
	}

	public String getVal_str_2() {
		return val_str_2;
	}

	public int getVal_int_2() {
		return val_int_2;
	}
}
