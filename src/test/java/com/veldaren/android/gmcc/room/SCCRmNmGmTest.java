package com.veldaren.android.gmcc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

//普通房间由服务器消息打开：20208 进入、20201 新建、20215 回到对局、20007 配对
@RunWith(RobolectricTestRunner.class)
public class SCCRmNmGmTest {

	//规则：局时600秒、每步加时30秒、等级赛、悔棋3次；已走一步 炮二平五
	static final String RULE = "\"playConsultion\":{\"timeConsultion\":{\"basicTime\":600,\"stepTime\":30,\"limitTime\":30},"
			+ "\"basicConsultion\":{\"color\":1,\"playType\":1,\"withdrawCount\":3}},"
			+ "\"playRecord\":[{\"startX\":7,\"startY\":7,\"endX\":4,\"endY\":7}],";

	@Test
	public void joinShowsSeatsRuleAndPosition() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":20208,\"flag\":0,\"body\":{\"roomId\":1001,\"status\":3,\"ownerId\":\"u2002\",\"rivalId\":\"u3003\","
					+ "\"advanceId\":\"u2002\",\"advanceAlias\":\"红方棋手\",\"advanceLevel\":3,\"backId\":\"u3003\",\"backAlias\":\"黑方棋手\","
					+ "\"backLevel\":2,\"ownerAdvance\":true,\"advanceTime\":500,\"backTime\":600,\"playResult\":\"\"," + RULE
					+ "\"users\":[\"u2002\",\"u3003\",\"u1001\"],\"researchRecord\":[],\"tagRecord\":[]}}");
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1001);
			assertTrue(lb.screenText(), lb.screenText().startsWith("等级赛 , 10分钟 , 每步加时:30秒|红方棋手（3级）|8:20|+30秒|黑方棋手（2级）|10:00|"));
			assertTrue(rm.mng_obj.boardState.board[4][7].isValid());
			assertFalse(rm.mng_obj.boardState.board[7][7].isValid());
			assertFalse(rm.mng_obj.hasSideChosen());
		}
	}

	@Test
	public void createSeatsSelfInAnEmptyRoom() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":20201,\"flag\":0,\"body\":1002}");
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1002);
			assertEquals("u1001", rm.tpnl_usif_rd.getUs_UsId());
			assertEquals("", rm.tpnl_usif_bk.getUs_UsId());
			assertTrue(lb.screenText(), lb.screenText().contains("请点击“准备”开始对局"));
			assertTrue(rm.btn_lk_dready.isShown() && rm.btn_lk_dready.isEnabled());
		}
	}

	@Test
	public void resumeRunsTheClockOfTheSideToMove() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":20215,\"flag\":0,\"body\":{\"roomId\":1003,\"advanceLeftTime\":300,\"backLeftTime\":200,\"owner\":\"u1001\","
					+ "\"rival\":\"u2002\",\"ownerBack\":false,\"withdrawCount\":2,\"drawCount\":0," + RULE + "\"users\":[\"u1001\",\"u2002\"]}}");
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1003);
			assertTrue(rm.mng_obj.isFirstSide());
			assertEquals(View.VISIBLE, rm.vpnl_gmope.getVisibility());
			lb.pump(2500);
			assertEquals(300, rm.prm_gm_tmfst.tm_remall);
			assertTrue(rm.prm_gm_tmsct.tm_remall <= 198);
		}
	}

	@Test
	public void pairingOpensTheOwnersTypeDialog() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":20007,\"flag\":0,\"body\":{\"roomId\":1004,\"grade\":true,\"roomOwner\":\"u1001\",\"roomRival\":\"u2002\"}}");
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1004);
			assertEquals("u2002", rm.tpnl_usif_bk.getUs_UsId());
			assertTrue(lb.screenText(), lb.act.findViewById(com.veldaren.android.gmcc.R.id.fmdlgtpsel).isShown());
			assertFalse(rm.btn_lk_dready.isEnabled());
		}
	}
}
