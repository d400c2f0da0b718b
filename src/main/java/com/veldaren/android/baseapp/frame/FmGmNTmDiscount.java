/*
 * A countdown that only displays the seconds left using fm_tmdisct_nt. The default do_CountOver is
 * kept, so reaching 0 leaves the dialog showing.
 */
package com.veldaren.android.baseapp.frame;

import android.view.View;
import android.widget.TextView;

import com.veldaren.android.gmcc.R;

/**
 * 倒计时提示: the contest game starts in so many seconds. The count stops at 0; the server's game
 * start closes the dialog.
 */
public class FmGmNTmDiscount extends FmCountDownSfc {
	//parent: the countdown reports nothing
	public FmGmNTmDiscount(View hostobj, FmGmPnlMethod parent) {
		super(hostobj, (TextView) hostobj.findViewById(R.id.fmtd_text), R.string.fm_tmdisct_nt);
	}

	public void do_Show(int disctCount) {
		do_StartCount(disctCount);
	}
}
