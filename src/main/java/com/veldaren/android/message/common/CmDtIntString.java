/*
 * Mutable pair of one int and one string, each with a getter and setter and no checks on the
 * values.
 */
package com.veldaren.android.message.common;

/**
 * 一个int和一个string
 */
public class CmDtIntString {
	private int val_int;
	private String val_str;

	public int getVal_int() {
		return val_int;
	}

	public void setVal_int(int val_int) {
		this.val_int = val_int;
	}

	public String getVal_str() {
		return val_str;
	}

	public void setVal_str(String val_str) {
		this.val_str = val_str;
	}
}
