/*
 * Hosts every open room's page in one FrameLayout and shows only the front one. The rooms list
 * keeps the same order, with the front room last. onCreate must run first: it records the screen
 * width, fills the shared bitmap list, registers the activity with the application so that rooms
 * and BasicAppUtil can reach it, and opens the server connection. Rooms come forward through
 * afterCreateRoom and leave through closeRoom, which then shows the next-to-last room. While any
 * room is open, the back key exits the front room instead of the activity.
 */
package com.veldaren.android.baseapp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.veldaren.android.baseapp.net.NetConnection;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import java.util.ArrayList;

/**
 * The launcher and main activity. Its content holds the pages of the open rooms, the front
 * one shown; with no room it is empty (no lobby is part of this program).
 */
public class BasicActivity extends Activity {
	//棋盘、棋子等位图，顺序见 TSSCCDrawUtils.doSet_ActivityBmpRes
	private static final ArrayList bitmapRes = new ArrayList();
	/**
	 * Static and set in onCreate, so a read before that returns 0.
	 */
	private static int screenWidth;

	//打开的房间，最后一个在最前；BasicAppUtil.get_Room 从中查找
	final ArrayList<BasicGameRmSfc> rooms = new ArrayList<BasicGameRmSfc>();
	private FrameLayout content;

	public static Object getBitmapRes() {
		return bitmapRes;
	}

	public static int getScreenWidth() {
		return screenWidth;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The width is read before the bitmaps are built because doSet_ActivityBmpRes takes it as
		// input.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		TSSCCDrawUtils.doSet_ActivityBmpRes(bitmapRes, screenWidth);
		content = new FrameLayout(this);
		setContentView(content);
		BasicApplication.getInstance().setMainActivity(this);
		NetConnection.open(getString(R.string.server_host), getResources().getInteger(R.integer.server_port));
	}

	//显示房间页面，其余页面隐藏
	public void beforeCreateRoom(View rmview) {
		// A page already in the content is not added again, because addView throws for a view that
		// already has a parent.
		if (rmview.getParent() == null) {
			content.addView(rmview);
		}
		for (int i = 0; i < content.getChildCount(); i++) {
			View page = content.getChildAt(i);
			page.setVisibility(page == rmview ? View.VISIBLE : View.GONE);
		}
	}

	//登记房间（已登记的不重复）并将其置于最前
	public void afterCreateRoom(BasicGameRmSfc room) {
		// Removing before adding keeps each room in the list once and moves a known room to the
		// end. For example, rooms [A, B] followed by A again gives [B, A].
		rooms.remove(room);
		rooms.add(room);
		beforeCreateRoom(room.getRoomView());
	}

	//移去房间及其页面，显示其后的房间
	void closeRoom(BasicGameRmSfc room) {
		rooms.remove(room);
		content.removeView(room.getRoomView());
		// When no room is left, nothing is shown and the content stays empty.
		if (!rooms.isEmpty()) {
			beforeCreateRoom(rooms.get(rooms.size() - 1).getRoomView());
		}
	}

	//等级对局的排队在大厅中：本程序没有大厅，没有要离开的队列
	public void cancelGradeQueue() {
	}

	//游客不能做只有注册用户才能做的事；本程序不做注册
	public void askRegister() {
		Toast.makeText(this, R.string.msg_askregister, Toast.LENGTH_SHORT).show();
	}

	//在房间中按返回键退出最前的房间
	@Override
	public void onBackPressed() {
		if (rooms.isEmpty()) {
			super.onBackPressed();
		} else {
			rooms.get(rooms.size() - 1).exitRm_AllMsg();
		}
	}
}
