package com.veldaren.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.room.SCCRmCtGm;
import com.veldaren.android.gmcc.room.SCCRmNmGm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

//23xxx 房间消息经加载器到达其房间
@RunWith(RobolectricTestRunner.class)
public class RoomMessagesTest {
	static final String USER = "{\"op\":23001,\"flag\":0,\"body\":{\"userId\":\"u2002\",\"alias\":\"棋手乙\",\"level\":2}}";

	@Test
	public void cachedUserIsSeatedShowsTheHandWhenReadyAndLeaves() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":20201,\"flag\":0,\"body\":1002}");
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1002);
			lb.send(USER);
			lb.send("{\"op\":23002,\"flag\":0,\"body\":{\"val_int\":1002,\"val_str\":\"u2002\"}}");
			assertEquals("u2002", rm.tpnl_usif_bk.getUs_UsId());
			assertTrue(lb.screenText(), lb.screenText().contains("棋手乙（2级）"));

			lb.send("{\"op\":23005,\"flag\":0,\"body\":{\"val_int\":1002,\"val_str\":\"u2002\",\"val_bool\":true}}");
			ImageView hand = (ImageView) rm.getRoomView().findViewById(R.id.usifpnlsec).findViewById(R.id.usif_img);
			assertEquals(R.drawable.fm_usif_hand, shadowOf(hand.getDrawable()).getCreatedFromResId());

			lb.send("{\"op\":23003,\"flag\":0,\"body\":{\"val_int\":1002,\"val_str\":\"u2002\"}}");
			assertEquals("", rm.tpnl_usif_bk.getUs_UsId());
			assertFalse(lb.screenText().contains("棋手乙"));
		}
	}

	@Test
	public void pairingOpensTheOwnersTypeDialog() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":20201,\"flag\":0,\"body\":1005}");
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1005);
			lb.send(USER);
			lb.send("{\"op\":23006,\"flag\":0,\"body\":{\"roomId\":1005,\"grade\":true,\"roomOwner\":\"u1001\",\"roomRival\":\"u2002\"}}");
			assertEquals("u2002", rm.tpnl_usif_bk.getUs_UsId());
			assertTrue(lb.act.findViewById(R.id.fmdlgtpsel).isShown());
			assertFalse(rm.btn_lk_dready.isEnabled());
		}
	}

	@Test
	public void timedStartMakesTheStarterRed() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(USER);
			lb.send("{\"op\":22000,\"flag\":0,\"body\":{\"roomId\":1001,\"itemAction\":\"\",\"playAction\":\"\","
					+ "\"firstUserId\":\"u1001\",\"firstAlias\":\"红方棋手\",\"firstLevel\":3,\"lastUserId\":\"u2002\","
					+ "\"lastAlias\":\"黑方棋手\",\"lastLevel\":2,\"firstPriority\":true,\"status\":1,\"score\":\"\","
					+ "\"baseTime\":600,\"stepTime\":30,\"chessRecord\":[],\"users\":[\"u1001\",\"u2002\"]}}");
			lb.send("{\"op\":23015,\"flag\":0,\"body\":{\"roomId\":1001,\"firmUserId\":\"\",\"startUserId\":\"u2002\","
					+ "\"totalTime\":300,\"stepTime\":10}}");
			SCCRmCtGm rm = (SCCRmCtGm) BasicAppUtil.get_Room(1001);
			assertTrue(rm.mng_obj.isWhiteRole());
			// 开始者（缓存中的用户）在红方座位，先行
			assertTrue(lb.screenText(), lb.screenText().startsWith("比赛对局 , 5分钟 , 每步加时:10秒|对局开始，您执黑棋后行|棋手乙（2级）|5:00|"));
		}
	}
}
