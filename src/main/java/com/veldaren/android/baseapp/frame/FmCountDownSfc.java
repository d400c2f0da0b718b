/*
 * Counts down through a main-looper handler. do_StartCount shows the starting count and posts the
 * first tick one second later. Each tick decrements and shows the count, posts the next tick while
 * the count is above 0, and calls do_CountOver at 0. set_Visible(false) cancels any pending tick,
 * so a hidden frame never reaches do_CountOver.
 */
package com.veldaren.android.baseapp.frame;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * A frame that counts down once a second on the UI thread and shows the count. Hiding it stops
 * the count.
 */
public class FmCountDownSfc extends FmMngerSfc {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TextView tv_count;
	private final int count_fmtid;
	private int p_count;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// For example, a start of 3 shows 3, then 2 at 1 s, 1 at 2 s, and 0 at 3 s, where
			// do_CountOver runs. A start of 0 shows 0, then -1 one second later, and ends.
			p_count--;
			show_Count();
			if (p_count > 0) {
				handler.postDelayed(this, 1000);
			} else {
				do_CountOver();
			}
		}
	};

	//count_fmtid: 显示剩余秒数的格式
	public FmCountDownSfc(View hostobj, TextView tv_count, int count_fmtid) {
		super(hostobj);
		this.tv_count = tv_count;
		this.count_fmtid = count_fmtid;
	}

	private void show_Count() {
		// count_fmtid must take a single integer argument.
		tv_count.setText(tv_count.getContext().getString(count_fmtid, p_count));
	}

	protected void do_StartCount(int count) {
		// Cancelling first lets a restart replace a running count.
		handler.removeCallbacks(tick);
		p_count = count;
		show_Count();
		set_Visible(true);
		handler.postDelayed(tick, 1000);
	}

	//倒计时到0
	protected void do_CountOver() {
	}

	@Override
	public void set_Visible(boolean isVisible) {
		if (!isVisible) {
			handler.removeCallbacks(tick);
		}
		super.set_Visible(isVisible);
	}
}
