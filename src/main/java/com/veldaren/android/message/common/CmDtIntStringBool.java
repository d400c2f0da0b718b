/*
 * Read-only int, string and boolean. With no setters or constructor, each field keeps its default
 * (0, null, false) unless something writes it directly.
 */
package com.veldaren.android.message.common;

/**
 * 一个int、一个string和一个boolean
 */
public class CmDtIntStringBool {
	private int val_int;
	private String val_str;
	private boolean val_bool;

	public int getVal_int() {
		return val_int;
	}

	public String getVal_str() {
		return val_str;
	}

	public boolean isVal_bool() {
		return val_bool;
	}
}
