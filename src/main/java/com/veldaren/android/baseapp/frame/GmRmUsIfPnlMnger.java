/*
 * Binds four child views of the host seat view once in the constructor, then room code updates
 * them through the setters; the constructor ends by showing the stone bitmap, and set_UsImgHand
 * and set_UsImgStone switch the image between the ready hand and that stone. The seat's user id is
 * stored apart from the views.
 */
package com.veldaren.android.baseapp.frame;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldaren.android.gmcc.R;

/**
 * One seat's panel: the side's stone (or a raised hand once ready), the player's name and level,
 * the clock and the per-move seconds; the side to move is highlighted.
 */
public class GmRmUsIfPnlMnger {
	public TextView tv_scetm;

	private final View hostobj;
	private final Bitmap stnimg;
	private final ImageView iv_img;
	private final TextView tv_name;
	private final TextView tv_tm;
	private String us_id = "";

	public GmRmUsIfPnlMnger(View hostobj, Bitmap stnimg) {
		this.hostobj = hostobj;
		this.stnimg = stnimg;
		iv_img = (ImageView) hostobj.findViewById(R.id.usif_img);
		tv_name = (TextView) hostobj.findViewById(R.id.usif_name);
		tv_tm = (TextView) hostobj.findViewById(R.id.usif_tm);
		tv_scetm = (TextView) hostobj.findViewById(R.id.usif_sct);
		// Makes a new panel show the side's stone before any ready state arrives.
		set_UsImgStone();
	}

	//座位上用户的id，空座为""
	public String getUs_UsId() {
		return us_id;
	}

	public void setUs_UsId(String uid) {
		us_id = uid;
	}

	public void setQPView(String nklv) {
		setUsNameStr(nklv);
	}

	public void setUsNameStr(String name) {
		tv_name.setText(name);
	}

	//剩余秒数，显示为 分:秒
	public void setUsNowTmStr(int seconds) {
		// Splits whole seconds into minutes and a zero-padded remainder: 125 gives 125/60 = 2 and
		// 125%60 = 5, shown as "2:05".
		setUsNowTmStr(String.format("%d:%02d", seconds / 60, seconds % 60));
	}

	public void setUsNowTmStr(String tm) {
		tv_tm.setText(tm);
	}

	//每步加秒
	public void setUsSctCtStr(int seconds) {
		// The seconds fill the fm_usif_sct format string, read through the view's own context.
		tv_scetm.setText(tv_scetm.getContext().getString(R.string.fm_usif_sct, seconds));
	}

	public void set_UsImgStone() {
		iv_img.setImageBitmap(stnimg);
	}

	//已准备
	public void set_UsImgHand() {
		iv_img.setImageResource(R.drawable.fm_usif_hand);
	}

	//行棋方
	public void setPnlFocus(boolean isFocus) {
		// A resource id of 0 clears the background, so only the side to move stays highlighted.
		hostobj.setBackgroundResource(isFocus ? R.color.fm_usif_focus : 0);
	}
}
