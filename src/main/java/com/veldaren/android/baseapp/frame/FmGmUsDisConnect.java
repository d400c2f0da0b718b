/*
 * A disconnect panel built on FmCountDownSfc. doShow sets the message and restarts a 60-second
 * count, and do_CountOver reports 100 with null values. Hiding the panel before the end cancels
 * the count, so 100 never arrives. Calling doShow again restarts from 60.
 */
package com.veldaren.android.baseapp.frame;

import android.view.View;
import android.widget.TextView;

import com.veldaren.android.gmcc.R;

/**
 * 对方断线: who disconnected and how long the wait for the comeback still runs. When the wait
 * runs out, the panel reports 100 once to the room.
 */
public class FmGmUsDisConnect extends FmCountDownSfc {
	//等待断线用户重新连线的秒数
	public static final int DISNET_WAIT = 60;

	private final FmGmPnlMethod parent;
	private final TextView tv_msg;

	public FmGmUsDisConnect(View hostobj, FmGmPnlMethod parent) {
		super(hostobj, (TextView) hostobj.findViewById(R.id.fmdis_count), R.string.fm_dis_count);
		this.parent = parent;
		tv_msg = (TextView) hostobj.findViewById(R.id.fmdis_text);
	}

	public void doShow(String msg) {
		tv_msg.setText(msg);
		// For example, after doShow the count runs 60, 59, … and 100 is reported at the 60th
		// second.
		do_StartCount(DISNET_WAIT);
	}

	@Override
	protected void do_CountOver() {
		parent.doFmMethod(100, null);
	}
}
