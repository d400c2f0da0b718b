package com.veldaren.android.gmcc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCCRmBocLkOnTest {
	// until CCommandFactoryLoaderImpl is in the build

	//炮二平五、马8进7、马二进三
	static final String MOVES = "{\"startX\":7,\"startY\":7,\"endX\":4,\"endY\":7},{\"startX\":7,\"startY\":0,\"endX\":6,\"endY\":2},"
			+ "{\"startX\":7,\"startY\":9,\"endX\":6,\"endY\":7}";

	static String room(int op, int status, String result, String moves) {
		String lv = op == 21158 ? "Level" : "Team";
		return "{\"op\":" + op + ",\"flag\":0,\"body\":{\"roomId\":3001,\"advanceName\":\"甲\",\"advance" + lv
				+ "\":\"九段\",\"backName\":\"乙\",\"back" + lv + "\":\"八段\",\"" + (op == 21158 ? "gameName" : "matchName")
				+ "\":\"决赛\",\"" + (op == 21158 ? "note" : "location") + "\":\"北京\",\"status\":" + status
				+ ",\"result\":\"" + result + "\",\"users\":[\"u3003\"],\"record" + (op == 21158 ? "" : "s") + "\":[" + moves + "]}}";
	}

	static SCCRmBocLkOn open(Loopback lb, String line) throws Exception {
		lb.send(line);
		lb.until(() -> BasicAppUtil.get_Room(3001) != null);
		return (SCCRmBocLkOn) BasicAppUtil.get_Room(3001);
	}

	@Test
	public void liveRoomOpensAtItsLastMove() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmBocLkOn rm = open(lb, room(21158, 2, "", MOVES));
			assertEquals(3, rm.mng_obj.moveIndex);
			assertTrue(rm.mng_obj.boardState.board[4][7].isValid());
			assertTrue(rm.is_InGmPlaying());
			assertTrue(lb.screenText(), lb.screenText().startsWith("决赛|北京|甲|九段|乙|八段|研究|换桌|"));
		}
	}

	@Test
	public void finishedRoomShowsResultAndRefreshReplacesIt() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmBocLkOn rm = open(lb, room(21500, 3, "1", MOVES));
			assertEquals(3, rm.mng_obj.moveIndex);
			assertTrue(lb.screenText(), lb.screenText().startsWith("决赛|【甲】胜|"));
			lb.send(room(21507, 2, "", MOVES.substring(0, MOVES.lastIndexOf(",{"))));
			assertEquals(2, rm.mng_obj.moveIndex);
			assertTrue(rm.is_InGmPlaying());
			assertTrue(lb.screenText(), lb.screenText().startsWith("决赛|北京|"));
		}
	}
}
