/*
 * Getters only: values come from Gson filling the private fields by name, and absent keys leave 0
 * or false.
 */
package com.veldaren.android.message.common;

/**
 * 两个int和一个boolean
 */
public class CmDtIntIntBool {
	private int val_int_1;
	private int val_int_2;
	private boolean val_bool;

	public int getVal_int_1() {
		return val_int_1;
	}

	public int getVal_int_2() {
		return val_int_2;
	}

	public boolean isVal_bool() {
		return val_bool;
	}
}
