package com.veldaren.android.baseapp.net;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicGameRmSfc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SNMSendTrsBeanTest {
	@Test
	public void roomSendsArriveAsLines() throws Exception {
		try (Loopback lb = new Loopback()) {
			SNMSendTrsBean.dSend_GmRmDoReadyOrCancel(7, true);
			SNMSendTrsBean.dSend_GmRmReqSysMngerJdg(7);
			SNMSendTrsBean.dSend_GmDisNetTimeOverFlow(7);
			SNMSendTrsBean.dS_Ct_GuessFst(7, false, true);
			assertEquals("{\"op\":23101,\"flag\":0,\"body\":{\"val_int\":7,\"val_bool\":true}}", lb.expect(23101));
			assertEquals("{\"op\":23104,\"flag\":0,\"body\":7}", lb.expect(23104));
			assertEquals("{\"op\":23105,\"flag\":0,\"body\":7}", lb.expect(23105));
			assertEquals("{\"op\":23106,\"flag\":1,\"body\":{\"val_int\":7,\"val_bool_1\":false,\"val_bool_2\":true}}",
					lb.expect(23106));

			// 返回键退出最前的房间：离开房间的消息
			BasicGameRmSfc rm = new BasicGameRmSfc();
			rm.rmview = new FrameLayout(lb.act);
			rm.setRm_num(8);
			lb.act.beforeCreateRoom(rm.getRoomView());
			lb.act.afterCreateRoom(rm);
			lb.act.onBackPressed();
			assertEquals("{\"op\":23103,\"flag\":0,\"body\":8}", lb.expect(23103));
		}
	}
}
