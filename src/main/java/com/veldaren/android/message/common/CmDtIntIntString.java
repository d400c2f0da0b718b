/*
 * A read-only body filled by Gson; a missing val_str key leaves it null, not empty.
 */
package com.veldaren.android.message.common;

/**
 * 两个int和一个string
 */
public class CmDtIntIntString {
	private int val_int_1;
	private int val_int_2;
	private String val_str;

	public int getVal_int_1() {
		return val_int_1;
	}

	public int getVal_int_2() {
		return val_int_2;
	}

	public String getVal_str() {
		return val_str;
	}
}
