/*
 * Hosts the consult settings panel and the play-type, message and query dialogs in one frame. Each
 * child gets this object as its callback, so a child's action reaches doFmMethod. That method
 * closes all children and the frame, then forwards the call to the parent if there is one.
 */
package com.veldaren.android.gmcc.util;

import android.view.View;

import com.veldaren.android.baseapp.frame.FmGmMsgDlg;
import com.veldaren.android.baseapp.frame.FmGmPnlMethod;
import com.veldaren.android.baseapp.frame.FmGmQueryDlg;
import com.veldaren.android.baseapp.frame.FmGmTpSel;
import com.veldaren.android.baseapp.frame.FmMngerSfc;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.chess.GmTimeSettings;

public class MainPanelMnger extends FmMngerSfc implements FmGmPnlMethod {
	private FmGmPnlMethod parent;
	public FmGmTpSel tpSelDlg; // 显示玩法选择
	public FmGmMsgDlg msgDlg; // 提示对话框
	public FmGmQueryDlg queryDlg; // 询问对话框
	public ConsultPanelMnger consultPanel; // 设置面板

	public MainPanelMnger(View hostobj, FmGmPnlMethod parent) {
		super(hostobj);
		this.parent = parent;

		View lyDlg = hostobj.findViewById(R.id.fmdlgconsult);
		consultPanel = new ConsultPanelMnger(lyDlg, this);
		lyDlg = hostobj.findViewById(R.id.fmdlgtpsel);
		tpSelDlg = new FmGmTpSel(lyDlg, this);
		lyDlg = hostobj.findViewById(R.id.fmmsgdlg);
		msgDlg = new FmGmMsgDlg(lyDlg, this);
		lyDlg = hostobj.findViewById(R.id.fmqrydlg);
		queryDlg = new FmGmQueryDlg(lyDlg, this);
	}

	private void doClose_AllChildPanel() {
		consultPanel.set_Visible(false);
		tpSelDlg.set_Visible(false);
		msgDlg.set_Visible(false);
		queryDlg.set_Visible(false);
	}

	public void close() {
		this.doClose_AllChildPanel();
		this.do_HideFrame();
	}

	/**
	 * The consult panel loads tmsets into its spinners before the frame is shown. Nothing is
	 * closed first, so other open dialogs stay visible.
	 */
	public void showConsult(GmTimeSettings tmsets, boolean fstShow) {
		consultPanel.showWithSettings(tmsets, fstShow);
		this.do_ShowFrame();
	}

	/**
	 * An empty message is ignored and leaves the frame as it was.
	 */
	public void showMsg(String s) {
		if (s.length() >= 1) {
			this.msgDlg.do_Show(s);
			this.do_ShowFrame();
		}
	}

	public void showTpSel() {
		this.tpSelDlg.set_Visible(true);
		this.do_ShowFrame();
	}

	public void showQuery() {
		this.queryDlg.set_Visible(true);
		this.do_ShowFrame();
	}

	/**
	 * Closing happens before forwarding, so a dialog that the parent opens during this call stays
	 * open.
	 */
	@Override
	public void doFmMethod(int methodId, String[] params) {
		this.close();

		if (parent != null) {
			parent.doFmMethod(methodId, params);
		}
	}
}
