/*
 * Moves game settings between a GmTimeSettings object and the settings panel's spinners.
 * showWithSettings pushes the values into the spinners and shows the panel, and readSettings later
 * builds a new settings object from the selected positions.
 */
package com.veldaren.android.gmcc.util;

import android.view.View;

import com.veldaren.android.baseapp.BasicDftTimeSet;
import com.veldaren.android.baseapp.frame.FmGmPnlMethod;
import com.veldaren.android.baseapp.frame.GmConsultPnlMnger;
import com.veldaren.android.gmcc.chess.GmTimeSettings;

public class ConsultPanelMnger extends GmConsultPnlMnger {
	private int gmType;

	public ConsultPanelMnger(View mngObj, FmGmPnlMethod parent) {
		super(mngObj, parent, 1);
	}

	/**
	 * A null settings leaves every spinner as it was. Each numeric value goes through a
	 * BasicDftTimeSet lookup to become a spinner position. A selColor of 1 or 2 selects that same
	 * position, and any other value selects position 0.
	 */
	private void applySettings(GmTimeSettings settings) {
		if (settings != null) {
			this.gmType = settings.gmType;
			this.set_GmTypeCapStr(this.gmType);

			ctrl_spn_tmall.setSelection(BasicDftTimeSet.get_TmAllSelIdx(settings.tmAll));
			ctrl_spn_tmstepsnd.setSelection(BasicDftTimeSet.get_StpAdSndSelIdx(settings.tmStep));
			ctrl_spn_regct.setSelection(BasicDftTimeSet.get_RetCtSelIdx(settings.withdrawCount));
			
			if (settings.selColor==1) {
				ctrl_spn_stcol.setSelection(1);
			} else if (settings.selColor==2) {
				ctrl_spn_stcol.setSelection(2);
			} else {
				ctrl_spn_stcol.setSelection(0);
			}
		}
	}

	public GmTimeSettings readSettings(GmTimeSettings tmsets) {
		GmTimeSettings gts=new GmTimeSettings(tmsets);
		// Spinner positions index the BasicDftTimeSet arrays directly, so each array needs an
		// entry for every spinner item.
		gts.tmAll=BasicDftTimeSet.csmtm_all[ctrl_spn_tmall.getSelectedItemPosition()];
		gts.tmStep=BasicDftTimeSet.csmtm_stpadsnd[ctrl_spn_tmstepsnd.getSelectedItemPosition()];
		gts.withdrawCount=BasicDftTimeSet.csmtm_regct[ctrl_spn_regct.getSelectedItemPosition()];
		
		if (ctrl_spn_stcol.getSelectedItemPosition()==2) {
			gts.selColor=2;
		} else if (ctrl_spn_stcol.getSelectedItemPosition()==1) {
			gts.selColor=1;
		} else {
			gts.selColor=0;
		}
		return gts;
	}

	public void showWithSettings(GmTimeSettings tmsets, boolean fstShow) {
		this.applySettings(tmsets);

		this.p_is_fstshow = fstShow;
		set_Visible(true);
	}
	
	public void setStcolEnabled(boolean isEnabled){
		ctrl_spn_stcol.setEnabled(isEnabled);
	}
}
