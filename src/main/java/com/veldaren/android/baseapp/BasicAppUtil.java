package com.veldaren.android.baseapp;

import android.content.res.Resources;
import android.graphics.Point;

import com.veldaren.android.baseapp.net.NetConnection;

/**
 * The application's shared helpers.
 */
public class BasicAppUtil {

	public static boolean is_EqualPos(Point a, Point b) {
		return a.x == b.x && a.y == b.y;
	}

	public static Resources get_AppResources() {
		BasicApplication app = BasicApplication.getInstance();
		return app == null ? null : app.getResources();
	}

	public static String get_StringFromAppRes(int resId) {
		return get_StringFromAppRes(get_AppResources(), resId);
	}

	public static String get_StringFromAppRes(int resId, Object[] fmtArgs) {
		return get_StringFromAppRes(get_AppResources(), resId, fmtArgs);
	}

	public static String get_StringFromAppRes(Resources res, int resId) {
		return res == null ? "" : res.getString(resId);
	}

	public static String get_StringFromAppRes(Resources res, int resId, Object[] fmtArgs) {
		return res == null ? "" : res.getString(resId, fmtArgs);
	}

	/** Hands a message made by TransformUtil.createMessage to the connection, which writes it on its own thread. */
	public static void dNetSendMessage(String msg) {
		NetConnection.send(msg);
	}
}
