/*
 * Static helpers that reach the application singleton for resources, the local user, the
 * online-user cache and the main activity's rooms. They also build display strings and hand
 * messages to the connection. All of them need BasicApplication.onCreate to have run first.
 * get_Room also needs the activity to be registered; otherwise it finds nothing.
 */
package com.veldaren.android.baseapp;

import android.content.res.Resources;
import android.graphics.Point;

import com.veldaren.android.baseapp.net.NetConnection;
import com.veldaren.android.data.LocalUser;
import com.veldaren.android.data.LocalUserTip;
import com.veldaren.android.gmcc.R;

import java.util.Random;

/**
 * The application's shared helpers.
 */
public class BasicAppUtil {
	/**
	 * One generator is shared by every call to get_RandomVal_Bool.
	 */
	private static final Random random = new Random();

	public static boolean is_EqualPos(Point a, Point b) {
		return a.x == b.x && a.y == b.y;
	}

	public static Resources get_AppResources() {
		return BasicApplication.getInstance().getResources();
	}

	public static String get_StringFromAppRes(int resId) {
		return get_StringFromAppRes(get_AppResources(), resId);
	}

	public static String get_StringFromAppRes(int resId, Object[] fmtArgs) {
		return get_StringFromAppRes(get_AppResources(), resId, fmtArgs);
	}

	public static String get_StringFromAppRes(Resources res, int resId) {
		return res.getString(resId);
	}

	public static String get_StringFromAppRes(Resources res, int resId, Object[] fmtArgs) {
		return res.getString(resId, fmtArgs);
	}

	//主界面上房间号为rmnum的房间，没有时为null
	public static BasicGameRmSfc get_Room(int rmnum) {
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		if (act != null) {
			for (BasicGameRmSfc rm : act.rooms) {
				// Rooms are matched by number only, and the first match in the activity's list
				// order wins.
				if (rm.getRm_num() == rmnum) {
					return rm;
				}
			}
		}
		return null;
	}

	//在线用户缓存中的用户，不在线或id为null、""时为null
	public static LocalUserTip get_UserInfo(String uid) {
		return BasicApplication.getInstance().us_cache.get(uid);
	}

	public static LocalUser get_User_Self() {
		return BasicApplication.getInstance().user;
	}

	public static String get_Self_UserId() {
		return get_User_Self().getUserId();
	}

	public static boolean is_UserSelf(String uid) {
		// The self id is the receiver of equals, so a null uid gives false.
		return get_Self_UserId().equals(uid);
	}

	public static boolean is_Self_Guest() {
		return get_User_Self().isGuest();
	}

	//显示方式1：昵称与等级；用户为null时为""
	public static String get_UserNkLv_Show(int mode, LocalUserTip us) {
		// A null user gives "" without reading any fields.
		return us == null ? "" : get_UserNkLv_Show(mode, us.getAlias(), us.getLevel());
	}

	//昵称为空时为""
	public static String get_UserNkLv_Show(int mode, String nick, int level) {
		// nick must not be null, or length() throws. For example, nick "abc" at level 3 formats
		// us_nklv_show with ("abc", 3), while an empty nick gives "".
		return nick.length() < 1 ? "" : get_StringFromAppRes(R.string.us_nklv_show, new Object[] { nick, level });
	}

	//房间信息栏中对手的显示，与座位上的相同
	public static String get_UserIfShow(int mode, LocalUserTip us) {
		return get_UserNkLv_Show(mode, us);
	}

	public static boolean get_RandomVal_Bool() {
		return random.nextBoolean();
	}

	//对局奖励：类型不大于0表示没有奖励（""不显示）；其余显示红方与黑方所得
	public static String get_GmReWardShowStr(int type, int val_rd, int val_bk) {
		// For example, type 2 with 10 and 5 formats msg_gm_reward with 10 then 5. A type of 0 or
		// -1 gives "".
		return type <= 0 ? "" : get_StringFromAppRes(R.string.msg_gm_reward, new Object[] { val_rd, val_bk });
	}

	//取消大厅中普通对局的准备状态：本程序没有大厅，没有要取消的
	public static void doCnlReady_NmGm() {
	}

	//取消大厅中计时对局的排队准备：本程序没有大厅，没有要取消的
	public static void doCnlReady_SrcCtGm() {
	}

	/** Hands a message made by TransformUtil.createMessage to the connection, which writes it on its own thread. */
	public static void dNetSendMessage(String msg) {
		NetConnection.send(msg);
	}
}
