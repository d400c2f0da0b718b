/*
 * Shows or hides the wait panel. FmMngerSfc made its view clickable, so a shown panel swallows
 * touches meant for the room.
 */
package com.veldaren.android.baseapp.frame;

import android.view.View;

/**
 * 消息显示管理: the wait panel over the room while a request is out. While shown it takes the
 * room's touches.
 */
public class FmGmMsgIfShowMnger extends FmMngerSfc {
	public FmGmMsgIfShowMnger(View hostobj) {
		super(hostobj);
	}

	public void doShow_WaitPnl() {
		do_ShowFrame();
	}

	public void do_HideFmAll() {
		do_HideFrame();
	}
}
