/*
 * SNMSendTrsBean sets it for sending, and CGmSGuessCommand reads it after Gson fills the fields by
 * name.
 */
package com.veldaren.android.message.common;

/**
 * 一个int和一个boolean
 */
public class CmDtIntBoolean {
	private int val_int;
	private boolean val_bool;

	public int getVal_int() {
		return val_int;
	}

	public void setVal_int(int val_int) {
		this.val_int = val_int;
	}

	public boolean isVal_bool() {
		return val_bool;
	}

	public void setVal_bool(boolean val_bool) {
		this.val_bool = val_bool;
	}
}
