/*
 * Is the runnable the animation timer repeats; each run posts an empty message so that onAnimTick
 * runs on RedrawHandler's thread.
 */
package com.veldaren.android.gmcc.board;

import android.os.Message;

class RedrawTask implements Runnable {
	
	final GameBoardController owner;
	
	private RedrawHandler handler = null;

	public RedrawTask(GameBoardController owner) {
		super();
		this.owner = owner;
		
		handler = new RedrawHandler(owner);
	}

	@Override
	public void run() {
		final Message msg = new Message();
		handler.sendMessage(msg);
	}

}
