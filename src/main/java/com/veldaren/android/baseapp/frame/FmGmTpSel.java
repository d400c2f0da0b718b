/*
 * Lets the owner pick rated (1) or friendly (2). The choice is stored in p_gmtp before reporting
 * 10 with no values, so the parent reads the field.
 */
package com.veldaren.android.baseapp.frame;

import android.view.View;

import com.veldaren.android.gmcc.R;

/**
 * 玩法选择: the owner picks the game type, 1 rated or 2 friendly, kept in p_gmtp, and the dialog
 * reports 10.
 */
public class FmGmTpSel extends FmMngerSfc implements View.OnClickListener {
	/**
	 * The friendly default holds if the parent reads the field before any click.
	 */
	public int p_gmtp = 2;

	private final FmGmPnlMethod parent;
	private final View btn_rated;
	private final View btn_friend;

	public FmGmTpSel(View hostobj, final FmGmPnlMethod parent) {
		super(hostobj);
		this.parent = parent;
		btn_rated = hostobj.findViewById(R.id.fmtp_btn_rated);
		btn_friend = hostobj.findViewById(R.id.fmtp_btn_friend);
		btn_rated.setOnClickListener(this);
		btn_friend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_rated) {
			p_gmtp = 1;
		} else if (v == btn_friend) {
			p_gmtp = 2;
		}
		// Reports for any click on the listened views, after the field is updated.
		parent.doFmMethod(10, null);
	}
}
