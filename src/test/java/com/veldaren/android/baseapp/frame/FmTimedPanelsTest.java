/*
 * Tests FmGmUsDisConnect's countdown on the main looper. After DISNET_WAIT seconds it calls its
 * callback once with type 100. If it is hidden before the wait ends, no report comes.
 */
package com.veldaren.android.baseapp.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.veldaren.android.gmcc.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FmTimedPanelsTest {
	/**
	 * Callback types in call order; the values argument is ignored.
	 */
	private final List<Integer> calls = new ArrayList<Integer>();

	private View inflate(int layout) {
		return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
	}

	private void idle(int seconds) {
		// Advances only the looper's clock, with no real sleep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void disconnectWaitReportsOnceWhenItRunsOut() {
		View pnl = inflate(R.layout.fm_usdisconnect);
		FmGmUsDisConnect dis = new FmGmUsDisConnect(pnl, (type, values) -> calls.add(type));
		dis.doShow("【甲】已断线");
		// One second short of DISNET_WAIT, nothing has been reported and the counter shows 1
		// second left.
		idle(FmGmUsDisConnect.DISNET_WAIT - 1);
		assertEquals(List.of(), calls);
		assertEquals("剩余等待时间：1秒", ((TextView) pnl.findViewById(R.id.fmdis_count)).getText().toString());
		idle(1);
		// After 1 more second and then a further full DISNET_WAIT, there is still only one 100, so
		// the report does not repeat.
		idle(FmGmUsDisConnect.DISNET_WAIT);
		assertEquals(List.of(100), calls);

		// 重新连线时隐藏：不再回报
		dis.doShow("【甲】已断线");
		idle(10);
		dis.set_Visible(false);
		// Hidden 10 seconds into a new wait, so a full DISNET_WAIT afterwards adds nothing to the
		// single earlier report.
		idle(FmGmUsDisConnect.DISNET_WAIT);
		assertEquals(List.of(100), calls);
	}
}
