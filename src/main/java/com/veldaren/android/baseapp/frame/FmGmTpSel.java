package com.veldaren.android.baseapp.frame;

import android.view.View;

import com.veldaren.android.gmcc.R;

/**
 * 玩法选择: the owner picks the game type, 1 rated or 2 friendly, kept in p_gmtp, and the dialog
 * reports 10.
 */
public class FmGmTpSel extends FmMngerSfc {
	public int p_gmtp = 2;

	public FmGmTpSel(View hostobj, final FmGmPnlMethod parent) {
		super(hostobj);
		hostobj.findViewById(R.id.fmtp_btn_rated).setOnClickListener(v -> {
			p_gmtp = 1;
			parent.doFmMethod(10, null);
		});
		hostobj.findViewById(R.id.fmtp_btn_friend).setOnClickListener(v -> {
			p_gmtp = 2;
			parent.doFmMethod(10, null);
		});
	}
}
