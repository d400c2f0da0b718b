/*
 * A message dialog. do_Show sets the text and shows the frame. OK reports 5 with null values but
 * does not hide the dialog, so the parent decides.
 */
package com.veldaren.android.baseapp.frame;

import android.view.View;
import android.widget.TextView;

import com.veldaren.android.gmcc.R;

/**
 * 提示对话框: a message with an OK button, which reports 5.
 */
public class FmGmMsgDlg extends FmMngerSfc implements View.OnClickListener {
	private final FmGmPnlMethod parent;
	private TextView tv_msg;

	public FmGmMsgDlg(View hostobj, final FmGmPnlMethod parent) {
		super(hostobj);
		this.parent = parent;
		tv_msg = (TextView) hostobj.findViewById(R.id.fmmsg_text);
		hostobj.findViewById(R.id.fmmsg_btn_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		parent.doFmMethod(5, null);
	}

	public void do_Show(String msg) {
		tv_msg.setText(msg);
		set_Visible(true);
	}
}
