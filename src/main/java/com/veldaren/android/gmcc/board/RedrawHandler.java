/*
 * Runs each timer tick on this handler's thread: every message, whatever its content, calls the
 * owner's onAnimTick.
 */
package com.veldaren.android.gmcc.board;

import android.os.Handler;
import android.os.Message;

class RedrawHandler extends Handler {
	
	GameBoardController owner = null;
	
	public RedrawHandler (GameBoardController mCon) {
		super();
		
		this.owner = mCon;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		if (this.owner != null) {
			owner.onAnimTick();
		}
	}
}
