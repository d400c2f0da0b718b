/*
 * Builds four spinners in the constructor. Items come from the BasicDftTimeSet tables, each
 * formatted through a resource string, so a spinner position equals the table index that
 * get_TmAllSelIdx and the other lookups return. OK and refuse report 101 with "1" or "0". Reading
 * the spinners and showing the panel are left to callers and subclasses, which reach the protected
 * spinners.
 */
package com.veldaren.android.baseapp.frame;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.veldaren.android.baseapp.BasicDftTimeSet;
import com.veldaren.android.gmcc.R;

/**
 * 对局设置面板: game type caption, four spinners (total time, per-move seconds, take-backs, colour)
 * whose positions follow the BasicDftTimeSet tables, and OK (reports 101 with {"1"}) or refuse
 * (101 with {"0"}). p_is_fstshow tells whether this side proposes the rules first.
 */
public class GmConsultPnlMnger extends FmMngerSfc implements View.OnClickListener {
	public boolean p_is_fstshow = false;

	private final FmGmPnlMethod parent;
	private final View btn_ok;
	private final View btn_cancel;

	protected Spinner ctrl_spn_tmall;
	protected Spinner ctrl_spn_tmstepsnd;
	protected Spinner ctrl_spn_regct;
	protected Spinner ctrl_spn_stcol;

	private final TextView tv_gmtp;

	//gmtp: 游戏类型，1 象棋（BasicDftTimeSet的时间表）
	public GmConsultPnlMnger(View mngObj, final FmGmPnlMethod parent, int gmtp) {
		super(mngObj);
		this.parent = parent;
		tv_gmtp = (TextView) mngObj.findViewById(R.id.fmcs_title);

		ctrl_spn_tmall = set_Spinner(R.id.fmcs_spn_tmall, R.string.fm_cs_tmall, BasicDftTimeSet.csmtm_all_str);
		ctrl_spn_tmstepsnd = set_Spinner(R.id.fmcs_spn_tmstep, R.string.fm_cs_tmstep, BasicDftTimeSet.csmtm_stpsnd_str);
		// The take-back counts are boxed into Object[] because set_Spinner takes format arguments.
		// For example, 3 is formatted through fm_cs_regct with 3.
		Object[] regcts = new Object[BasicDftTimeSet.csmtm_regct.length];
		for (int i = 0; i < regcts.length; i++) {
			regcts[i] = BasicDftTimeSet.csmtm_regct[i];
		}
		ctrl_spn_regct = set_Spinner(R.id.fmcs_spn_regct, R.string.fm_cs_regct, regcts);
		// The colour items come from the resource array fm_cs_stcol, which has no value table in
		// BasicDftTimeSet.
		ctrl_spn_stcol = set_Spinner(R.id.fmcs_spn_stcol, R.string.fm_cs_stcol,
				mngObj.getResources().getStringArray(R.array.fm_cs_stcol));

		btn_ok = mngObj.findViewById(R.id.fmcs_btn_ok);
		btn_cancel = mngObj.findViewById(R.id.fmcs_btn_cancel);
		btn_ok.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_ok) {
			parent.doFmMethod(101, new String[] { "1" });
		} else if (v == btn_cancel) {
			parent.doFmMethod(101, new String[] { "0" });
		}
	}

	//各项为 fmtid 格式的 vals，依次对应 BasicDftTimeSet 的表
	private Spinner set_Spinner(int id, int fmtid, Object[] vals) {
		Spinner spn = (Spinner) hostobj.findViewById(id);
		String[] items = new String[vals.length];
		for (int i = 0; i < vals.length; i++) {
			// Each format resource takes one argument. For example, position 1 formats the second
			// label of csmtm_all_str, and csmtm_all[1] is 600 seconds, so selection 1 means 600.
			items[i] = spn.getContext().getString(fmtid, vals[i]);
		}
		ArrayAdapter<String> adp = new ArrayAdapter<String>(spn.getContext(), android.R.layout.simple_spinner_item,
				items);
		adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn.setAdapter(adp);
		return spn;
	}

	//1 等级赛，其余友谊赛
	protected void set_GmTypeCapStr(int gmType) {
		// Any value other than 1, including 2, shows the friendly caption.
		tv_gmtp.setText(gmType == 1 ? R.string.gm_grdtp_nt : R.string.gm_frdtp_nt);
	}
}
