package com.veldaren.android.gmcc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;

import com.veldaren.android.baseapp.frame.FmGmPnlMethod;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.chess.GmTimeSettings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PanelMngerTest {
	private final List<String> calls = new ArrayList<String>();
	private final FmGmPnlMethod room = (type, values) -> calls.add(type + (values == null ? "" : ":" + String.join(",", values)));
	private final FrameLayout host = new FrameLayout(RuntimeEnvironment.getApplication());

	private void inflate(int... layouts) {
		for (int id : layouts) {
			LayoutInflater.from(host.getContext()).inflate(id, host);
		}
	}

	private void click(int id) {
		host.findViewById(id).performClick();
	}

	private MainPanelMnger main() {
		inflate(R.layout.fm_dlg_consult, R.layout.fm_dlg_tpsel, R.layout.fm_dlg_msg, R.layout.fm_dlg_query);
		return new MainPanelMnger(host, room);
	}

	@Test
	public void queryAnswersYesAndNoAndClosesTheFrame() {
		MainPanelMnger dlgs = main();
		dlgs.queryDlg.setSkin_AppStdOff(3, 2);
		dlgs.showQuery();
		assertEquals(View.VISIBLE, host.findViewById(R.id.fmqrydlg).getVisibility());
		click(R.id.fmqry_btn_yes);
		assertEquals(View.GONE, host.getVisibility());
		assertEquals(View.GONE, host.findViewById(R.id.fmqrydlg).getVisibility());
		dlgs.queryDlg.setSkin_RspRegret();
		dlgs.showQuery();
		click(R.id.fmqry_btn_no);
		assertEquals(List.of("6:1", "6:0"), calls);
	}

	@Test
	public void rulesPanelReportsOkOrRefusalAndReadsTheChosenValues() {
		MainPanelMnger dlgs = main();
		GmTimeSettings sets = new GmTimeSettings();
		sets.tmAll = 900;
		sets.tmStep = 5;
		sets.withdrawCount = 3;
		sets.selColor = 2;
		dlgs.showConsult(sets, true);
		ConsultPanelMnger pnl = dlgs.consultPanel;
		GmTimeSettings shown = pnl.readSettings(null);
		assertArrayEquals(new int[] { 900, 5, 3, 2 },
				new int[] { shown.tmAll, shown.tmStep, shown.withdrawCount, shown.selColor });

		int[] spinners = { R.id.fmcs_spn_tmall, R.id.fmcs_spn_tmstep, R.id.fmcs_spn_regct, R.id.fmcs_spn_stcol };
		int[] picks = { 5, 0, 4, 1 };
		for (int i = 0; i < 4; i++) {
			((Spinner) host.findViewById(spinners[i])).setSelection(picks[i]);
		}
		click(R.id.fmcs_btn_ok);
		GmTimeSettings chosen = pnl.readSettings(sets);
		assertArrayEquals(new int[] { 3600, 0, 5, 1 },
				new int[] { chosen.tmAll, chosen.tmStep, chosen.withdrawCount, chosen.selColor });

		dlgs.showConsult(sets, false);
		click(R.id.fmcs_btn_cancel);
		assertEquals(List.of("101:1", "101:0"), calls);
	}

	@Test
	public void typeChoiceIsKeptThenReported() {
		MainPanelMnger dlgs = main();
		dlgs.showTpSel();
		click(R.id.fmtp_btn_rated);
		assertEquals(1, dlgs.tpSelDlg.p_gmtp);
		dlgs.showTpSel();
		click(R.id.fmtp_btn_friend);
		assertEquals(2, dlgs.tpSelDlg.p_gmtp);
		assertEquals(List.of("10", "10"), calls);
	}

	@Test
	public void guessChoiceIsKeptThenReported() {
		inflate(R.layout.fm_dlg_tmdisct, R.layout.fm_dlg_stnsel, R.layout.fm_dlg_msg, R.layout.fm_dlg_query);
		GuessPanelMnger dlgs = new GuessPanelMnger(host, room);
		dlgs.showStnGuest(true);
		assertEquals(View.VISIBLE, host.findViewById(R.id.fmdlgstnsel).getVisibility());
		click(R.id.fmsg_opt2);
		assertEquals(2, dlgs.stnGuestDlg.p_sttpsel);
		assertEquals(List.of("20"), calls);
	}
}
