/*
 * The single callback through which every frame reports: an integer type and optional string
 * values, null when a type carries none.
 */
package com.veldaren.android.baseapp.frame;

/**
 * The callback of the room dialogs and panels: each reports to its parent (a panel manager or the
 * room) with a type and its values.
 * 5 message OK; 6 query, {"1"} yes or {"0"} no; 10 game type chosen (FmGmTpSel.p_gmtp);
 * 20 guess chosen (FmGmStnGuest.p_sttpsel); 100 disconnect wait over; 101 rules panel, {"1"} OK
 * or {"0"} refused; 104 result animation over.
 */
public interface FmGmPnlMethod {
	void doFmMethod(int itentType, String[] itentValueList);
}
