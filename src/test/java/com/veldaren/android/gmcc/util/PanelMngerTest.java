/*
 * Checks the rules panel of room 1004, which u1001 owns, through its spinners and buttons. The
 * entries chosen go out in 20051, and cancelling the rival's counter-proposal answers with 20053
 * val_int_1 1.
 */
package com.veldaren.android.gmcc.util;

import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.veldaren.android.Loopback;
import com.veldaren.android.gmcc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelMngerTest {
	//房主在规则面板上另选各项后确定：发出所选的值；对方的还价被拒绝
	@Test
	public void rulesPanelSendsTheChosenValuesOrARefusal() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":23001,\"flag\":0,\"body\":{\"userId\":\"u2002\",\"alias\":\"张三\",\"level\":2}}");
			lb.send("{\"op\":20007,\"flag\":0,\"body\":{\"roomId\":1004,\"grade\":false,\"roomOwner\":\"u1001\",\"roomRival\":\"u2002\"}}");
			int[] spinners = { R.id.fmcs_spn_tmall, R.id.fmcs_spn_tmstep, R.id.fmcs_spn_regct, R.id.fmcs_spn_stcol };
			// Picks by position: tmall 5 gives basicTime 3600, tmstep 0 gives stepTime 0, regct 4
			// gives withdrawCount 5, and stcol 1 gives stoneColor 1, as the expected 20051 shows.
			int[] picks = { 5, 0, 4, 1 };
			for (int i = 0; i < 4; i++) {
				((Spinner) lb.act.findViewById(spinners[i])).setSelection(picks[i]);
			}
			lb.act.findViewById(R.id.fmcs_btn_ok).performClick();
			String sent = lb.expect(20051);
			assertTrue(sent, sent.contains("{\"basicTime\":3600,\"stepTime\":0,\"byoyomiTime\":0},\"basicconsobj\":{\"gameType\":2,\"withdrawCount\":5,\"stoneColor\":1}"));

			lb.send("{\"op\":20054,\"flag\":0,\"body\":{\"roomid\":1004,\"tmimeconsobj\":{\"basicTime\":1200,\"stepTime\":20,\"byoyomiTime\":0},"
					+ "\"basicconsobj\":{\"gameType\":2,\"withdrawCount\":3,\"stoneColor\":1}}}");
			lb.act.findViewById(R.id.fmcs_btn_cancel).performClick();
			assertTrue(lb.expect(20053).contains("{\"val_int_1\":1,\"val_int_2\":1004}"));
		}
	}
}
