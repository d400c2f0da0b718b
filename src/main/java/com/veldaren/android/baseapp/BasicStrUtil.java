/*
 * Two string helpers: a bracketed remaining/total note and a check for the preliminary-round key.
 */
package com.veldaren.android.baseapp;

/**
 * String helpers of the rooms.
 */
public class BasicStrUtil {
	//剩余次数/总次数，如"（2/3）"
	public static String getStr_CtRemNote(int total, int remaining) {
		return "\uff08" + remaining + "/" + total + "\uff09";
	}

	//赛程标识为预赛（"prernd"）时，对局结束后显示晋级或淘汰
	public static boolean is_YJPsScrGm_PreRnd(String key) {
		// The literal is the receiver, so a null key gives false.
		return "prernd".equals(key);
	}
}
