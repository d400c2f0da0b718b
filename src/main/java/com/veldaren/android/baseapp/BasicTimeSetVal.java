/*
 * A mutable pair filled by set_DftTmSel_CCVal or by callers. Both fields start at 0.
 */
package com.veldaren.android.baseapp;

/**
 * A time selection: total game time and per-move bonus, in seconds.
 */
public class BasicTimeSetVal {
	public int tm_all_sel = 0;
	public int tm_stp_sel = 0;

	public BasicTimeSetVal() {
	}
}
