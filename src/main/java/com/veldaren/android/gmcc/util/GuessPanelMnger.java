/*
 * Hosts four dialogs (countdown, colour guess, message and query) in one frame. The constructor
 * binds each dialog to its layout in the host view and passes this object as its callback. Any
 * dialog action therefore comes back through doFmMethod, which closes every dialog and the frame
 * before handing the call to the parent. The show methods make one dialog visible and then show
 * the frame.
 */
package com.veldaren.android.gmcc.util;

import android.content.res.Resources;
import android.view.View;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.frame.FmGmMsgDlg;
import com.veldaren.android.baseapp.frame.FmGmNTmDiscount;
import com.veldaren.android.baseapp.frame.FmGmPnlMethod;
import com.veldaren.android.baseapp.frame.FmGmQueryDlg;
import com.veldaren.android.baseapp.frame.FmGmStnGuest;
import com.veldaren.android.baseapp.frame.FmMngerSfc;
import com.veldaren.android.gmcc.R;

public class GuessPanelMnger extends FmMngerSfc implements FmGmPnlMethod {
	public FmGmNTmDiscount tmDiscountDlg; // 倒计时提示
	public FmGmStnGuest stnGuestDlg; // 猜先
	public FmGmMsgDlg msgDlg; // 提示对话框
	public FmGmQueryDlg queryDlg; // 询问对话框

	private FmGmPnlMethod parent;

	public GuessPanelMnger(View hostobj, FmGmPnlMethod parent) {
		super(hostobj);
		this.parent = parent;

		View lyDlg = hostobj.findViewById(R.id.fmdlgtmdisct);
		tmDiscountDlg = new FmGmNTmDiscount(lyDlg, this);
		lyDlg = hostobj.findViewById(R.id.fmdlgstnsel);
		stnGuestDlg = new FmGmStnGuest(lyDlg, this);
		lyDlg = hostobj.findViewById(R.id.fmmsgdlg);
		msgDlg = new FmGmMsgDlg(lyDlg, this);
		lyDlg = hostobj.findViewById(R.id.fmqrydlg);
		queryDlg = new FmGmQueryDlg(lyDlg, this);

		// The guess dialog gets its three images, three labels and title once, here. After that,
		// showStnGuest changes only its note text.
		Resources r = BasicAppUtil.get_AppResources();
		stnGuestDlg.set_StnImg(r.getDrawable(R.drawable.dgs_f),
				r.getDrawable(R.drawable.dgs_s), r.getDrawable(R.drawable.dgs_r));
		stnGuestDlg.set_StnTxt(r.getString(R.string.gm_guess_red),
				r.getString(R.string.gm_guess_b),
				r.getString(R.string.gm_guess_r));
		stnGuestDlg.set_ShowTitle(r.getString(R.string.gm_guess_cap));
	}

	private void doClose_AllChildPanel() {
		tmDiscountDlg.set_Visible(false);
		stnGuestDlg.set_Visible(false);
		msgDlg.set_Visible(false);
		queryDlg.set_Visible(false);
	}

	public void close() {
		this.doClose_AllChildPanel();
		this.do_HideFrame();
	}

	public void showTmDiscount(int disctCount) {
		this.tmDiscountDlg.do_Show(disctCount);
		this.do_ShowFrame();
	}

	/**
	 * An empty string shows nothing, and a null one throws on length().
	 */
	public void showMsg(String s) {
		if (s.length() >= 1) {
			this.msgDlg.do_Show(s);
			this.do_ShowFrame();
		}
	}

	/**
	 * Unlike the other show methods, this one hides every dialog first, so the guess dialog is
	 * shown alone. The note text comes from one of two resources, picked by isFst, and each is
	 * formatted with the same two label strings.
	 */
	public void showStnGuest(boolean isFst) {
		this.doClose_AllChildPanel();

		Resources r = BasicAppUtil.get_AppResources();
		String appr = BasicAppUtil.get_StringFromAppRes(r,
				R.string.gm_guess_red);
		String apb = BasicAppUtil.get_StringFromAppRes(r, R.string.gm_guess_b);
		if (isFst) {
			stnGuestDlg.set_ShowNtMsg(BasicAppUtil.get_StringFromAppRes(r,
					R.string.gm_guess_nt_f, new Object[]{appr, apb}));
		} else {
			stnGuestDlg.set_ShowNtMsg(BasicAppUtil.get_StringFromAppRes(r,
					R.string.gm_guess_nt_s, new Object[]{appr, apb}));
		}

		this.stnGuestDlg.set_Visible(true);
		this.do_ShowFrame();
	}

	public void showQuery() {
		this.queryDlg.set_Visible(true);
		this.do_ShowFrame();
	}

	@Override
	public void doFmMethod(int methodId, String[] params) {
		this.close();

		if (parent != null) {
			parent.doFmMethod(methodId, params);
		}
	}
}
