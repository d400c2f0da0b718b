/*
 * Three buttons filled by set_StnImg and set_StnTxt in the order first, second, random. A click
 * stores the button's 1-based position in p_sttpsel and then reports 20 with no values, so the
 * parent reads the choice from the field. p_sttpsel is 0 until the first click and afterwards
 * keeps the last choice. The dialog does not hide itself.
 */
package com.veldaren.android.baseapp.frame;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldaren.android.gmcc.R;

/**
 * 猜先: three choices, each an image and a word; the chosen one (1, 2 or 3) is kept in p_sttpsel
 * and the dialog reports 20.
 */
public class FmGmStnGuest extends FmMngerSfc implements View.OnClickListener {
	public int p_sttpsel = 0;

	private final FmGmPnlMethod parent;
	private final Button[] btn_opts = new Button[3];
	private final TextView tv_title;
	private final TextView tv_note;

	public FmGmStnGuest(View hostobj, final FmGmPnlMethod parent) {
		super(hostobj);
		this.parent = parent;
		tv_title = (TextView) hostobj.findViewById(R.id.fmsg_title);
		tv_note = (TextView) hostobj.findViewById(R.id.fmsg_note);
		// The order of these ids fixes which button counts as 1, 2 and 3.
		int[] ids = { R.id.fmsg_opt1, R.id.fmsg_opt2, R.id.fmsg_opt3 };
		for (int i = 0; i < 3; i++) {
			btn_opts[i] = (Button) hostobj.findViewById(ids[i]);
			btn_opts[i].setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < 3; i++) {
			if (v == btn_opts[i]) {
				// For example, the third button stores 3. The value is stored before the report
				// because the parent reads the field.
				p_sttpsel = i + 1;
				parent.doFmMethod(20, null);
			}
		}
	}

	public void set_StnImg(Drawable fst, Drawable sct, Drawable rnd) {
		// Places the image above the button's word, and a null drawable leaves that spot empty.
		btn_opts[0].setCompoundDrawablesWithIntrinsicBounds(null, fst, null, null);
		btn_opts[1].setCompoundDrawablesWithIntrinsicBounds(null, sct, null, null);
		btn_opts[2].setCompoundDrawablesWithIntrinsicBounds(null, rnd, null, null);
	}

	public void set_StnTxt(String fst, String sct, String rnd) {
		btn_opts[0].setText(fst);
		btn_opts[1].setText(sct);
		btn_opts[2].setText(rnd);
	}

	public void set_ShowTitle(String title) {
		tv_title.setText(title);
	}

	public void set_ShowNtMsg(String msg) {
		tv_note.setText(msg);
	}
}
