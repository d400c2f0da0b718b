/*
 * Tables of allowed times and take-back counts, with lookups from a value to its spinner position.
 */
package com.veldaren.android.baseapp;

/**
 * The time and take-back choices of the rules dialog. Each value array and its label array are
 * parallel, and the rules dialog's spinners list them in this order.
 */
public class BasicDftTimeSet {
	//局时（秒）
	public static int[] csmtm_all = {300, 600, 900, 1200, 1800, 3600};
	public static String[] csmtm_all_str = {"5分钟", "10分钟", "15分钟", "20分钟", "30分钟", "60分钟"};

	//每步加时（秒）
	public static int[] csmtm_stpadsnd = {0, 5, 10, 15, 20, 30};
	public static String[] csmtm_stpsnd_str = {"0秒", "5秒", "10秒", "15秒", "20秒", "30秒"};

	//悔棋次数
	public static int[] csmtm_regct = {0, 1, 2, 3, 5};

	//象棋默认局时与每步加时
	public static void set_DftTmSel_CCVal(BasicTimeSetVal val) {
		// Indexes 1 and 2 give the defaults: 600 seconds in total and 10 seconds added per move.
		val.tm_all_sel = csmtm_all[1];
		val.tm_stp_sel = csmtm_stpadsnd[2];
	}

	public static int get_TmAllSelIdx(int tmAll) {
		return indexOf(csmtm_all, tmAll);
	}

	public static int get_StpAdSndSelIdx(int tmStep) {
		return indexOf(csmtm_stpadsnd, tmStep);
	}

	public static int get_RetCtSelIdx(int withdrawCount) {
		return indexOf(csmtm_regct, withdrawCount);
	}

	//值不在表中时取第一项
	private static int indexOf(int[] values, int value) {
		// Linear search over the table. For example, get_TmAllSelIdx(900) gives 2, while 700 gives
		// 0, the same as the listed 300, so a missing value cannot be told apart from the first
		// entry.
		for (int i = 0; i < values.length; i++) {
			if (values[i] == value)
				return i;
		}
		return 0;
	}
}
