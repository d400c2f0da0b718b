package com.veldaren.android.gmcc.room;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SCCRmCtGmTest {
	// until CCommandFactoryLoaderImpl is in the build

	//比赛房间 1001：本方 u1001 执红，对手 u2002；红已走 炮二平五，黑方用时
	static final String JOIN = "{\"op\":22000,\"flag\":0,\"body\":{\"roomId\":1001,\"itemAction\":\"\",\"playAction\":\"\","
			+ "\"firstUserId\":\"u1001\",\"firstAlias\":\"红方棋手\",\"firstLevel\":3,\"lastUserId\":\"u2002\","
			+ "\"lastAlias\":\"黑方棋手\",\"lastLevel\":2,\"firstPriority\":true,\"firstRemainTime\":590,"
			+ "\"lastRemainTime\":600,\"status\":3,\"winner\":0,\"score\":\"\",\"baseTime\":600,\"stepTime\":30,"
			+ "\"chessRecord\":[{\"startX\":7,\"startY\":7,\"endX\":4,\"endY\":7}],\"users\":[\"u1001\",\"u2002\"]}}";

	@Test
	public void joinOpensTheTimedRoomWithItsGameAndClocks() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(JOIN);
			SCCRmCtGm rm = (SCCRmCtGm) BasicAppUtil.get_Room(1001);
			String shown = lb.screenText();
			assertTrue(shown, shown.contains("比赛对局 , 10分钟 , 每步加时:30秒|"));
			assertTrue(shown, shown.contains("红方棋手（3级）|9:50|+30秒|黑方棋手（2级）|"));
			assertTrue(shown, shown.contains("认输|求和|请求裁判|"));
			assertTrue(rm.mng_obj.boardState.board[4][7].isValid());
			assertFalse(rm.mng_obj.boardState.board[7][7].isValid());
			// 黑方的钟在走
			lb.until(() -> !lb.screenText().contains("黑方棋手（2级）|10:00|"));
			assertTrue(lb.screenText().contains("9:50"));
		}
	}
}
