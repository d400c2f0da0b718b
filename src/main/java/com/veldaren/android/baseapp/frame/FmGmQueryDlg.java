/*
 * One dialog reused for several questions. Each setSkin_ method fills the text and both button
 * captions, but none of them shows the dialog. Any answer comes back as type 6 with "1" or "0", so
 * the parent must remember which question it asked. Clicks do not hide the dialog.
 */
package com.veldaren.android.baseapp.frame;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldaren.android.gmcc.R;

/**
 * 询问对话框: a question set by one of the skins, answered yes (reports 6 with {"1"}) or no
 * (6 with {"0"}).
 */
public class FmGmQueryDlg extends FmMngerSfc implements View.OnClickListener {
	private final FmGmPnlMethod parent;
	private TextView tv_msg;
	private Button btn_yes;
	private Button btn_no;

	public FmGmQueryDlg(View hostobj, final FmGmPnlMethod parent) {
		super(hostobj);
		this.parent = parent;
		tv_msg = (TextView) hostobj.findViewById(R.id.fmqry_text);
		btn_yes = (Button) hostobj.findViewById(R.id.fmqry_btn_yes);
		btn_no = (Button) hostobj.findViewById(R.id.fmqry_btn_no);
		btn_yes.setOnClickListener(this);
		btn_no.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Compares identity against the two stored buttons; any other view reports nothing.
		if (v == btn_yes) {
			parent.doFmMethod(6, new String[] { "1" });
		} else if (v == btn_no) {
			parent.doFmMethod(6, new String[] { "0" });
		}
	}

	private void set_Skin(String msg, int yesid, int noid) {
		tv_msg.setText(msg);
		btn_yes.setText(yesid);
		btn_no.setText(noid);
	}

	private String str(int id, Object... args) {
		// Forwards args as format arguments to the resource string.
		return tv_msg.getContext().getString(id, args);
	}

	//确认是否认输
	public void setSkin_Surrend() {
		set_Skin(str(R.string.fm_qry_surrend), R.string.fm_btn_ok, R.string.fm_btn_cancel);
	}

	//确认是否申请逼和：共maxct次，还剩remct次
	public void setSkin_AppStdOff(int maxct, int remct) {
		// fm_qry_appstdoff takes the total and then the remaining count. For example, 3 and 2 are
		// formatted in that order.
		set_Skin(str(R.string.fm_qry_appstdoff, maxct, remct), R.string.fm_btn_ok, R.string.fm_btn_cancel);
	}

	//确认是否接受逼和
	public void setSkin_RspStdOff() {
		// Questions answering the other side's offer use agree and refuse captions, while
		// confirmations of the user's own action use OK and cancel.
		set_Skin(str(R.string.fm_qry_rspstdoff), R.string.fm_btn_agree, R.string.fm_btn_refuse);
	}

	//确认是否接受悔棋
	public void setSkin_RspRegret() {
		set_Skin(str(R.string.fm_qry_rspregret), R.string.fm_btn_agree, R.string.fm_btn_refuse);
	}

	//确认是否开始对局
	public void setSkin_ReGame() {
		set_Skin(str(R.string.fm_qry_regame), R.string.fm_btn_ok, R.string.fm_btn_cancel);
	}

	//决定是否中途退出
	public void setSkin_GmingExitRm() {
		set_Skin(str(R.string.fm_qry_exitrm), R.string.fm_btn_ok, R.string.fm_btn_cancel);
	}
}
