/*
 * Gson fills the fields by name; a missing string stays null and reaches callers unchanged.
 */
package com.veldaren.android.message.common;

/**
 * 一个int和两个string
 */
public class CmDtIntStrString {
	private int val_int;
	private String val_str_1;
	private String val_str_2;

	public int getVal_int() {
		return val_int;
	}

	public String getVal_str_1() {
		return val_str_1;
	}

	public String getVal_str_2() {
		return val_str_2;
	}
}
