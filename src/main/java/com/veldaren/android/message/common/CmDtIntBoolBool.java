/*
 * Has setters only, so code builds it for sending; Gson writes its private fields under their own
 * names: val_int, val_bool_1 and val_bool_2.
 */
package com.veldaren.android.message.common;

/**
 * 一个int和两个boolean
 */
public class CmDtIntBoolBool {
	private int val_int;
	private boolean val_bool_1;
	private boolean val_bool_2;

	public void setVal_int(int val_int) {
		this.val_int = val_int;
	}

	public void setVal_bool_1(boolean val_bool_1) {
		this.val_bool_1 = val_bool_1;
	}

	public void setVal_bool_2(boolean val_bool_2) {
		this.val_bool_2 = val_bool_2;
	}
}
