/*
 * Runs a timed match room through the loopback, end to end. Server lines open it: 22000 joins a
 * game with its state, clocks and moves, and 22014 opens a room before its start. Taps on board
 * cells and button clicks then produce the lines the room sends, and the screen text shows clocks,
 * move counts, prompts and results. Helpers fetch a room by the roomId in its line, tap a cell
 * once the move animation has ended, and click only views that are shown and enabled. Clocks
 * advance while the loopback pumps, so tests wait with until or pump before reading them.
 */
package com.veldaren.android.gmcc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

//计时比赛房间：每项工作经启动器与回环连接，从服务器消息或点击到所见与所发
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCCRmCtGmTest {
	static final String USER = "{\"op\":23001,\"flag\":0,\"body\":{\"userId\":\"u2002\",\"alias\":\"棋手乙\",\"level\":2}}";
	/**
	 * Status 3 with 300 seconds on both clocks; tests change the times with replace.
	 */
	static final String PLAY = "\"status\":3,\"firstRemainTime\":300,\"lastRemainTime\":300";
	static final String CANNON = "{\"startX\":7,\"startY\":7,\"endX\":4,\"endY\":7}";

	//22000：first 执红，state 是对局状态与双方剩余时间等
	static String join(int room, String first, String last, String state, String moves) {
		// Base time 300 and step time 10 are fixed, shown as 5 minutes and +10 seconds per move.
		return "{\"op\":22000,\"flag\":0,\"body\":{\"roomId\":" + room + ",\"firstUserId\":\"" + first + "\",\"firstAlias\":\""
				+ first + "\",\"firstLevel\":3,\"lastUserId\":\"" + last + "\",\"lastAlias\":\"" + last + "\",\"lastLevel\":2,"
				+ "\"firstPriority\":true,\"baseTime\":300,\"stepTime\":10," + state + ",\"chessRecord\":[" + moves
				+ "],\"users\":[\"" + first + "\",\"" + last + "\"]}}";
	}

	//22014：开始前的房间，ready 是准备倒数的秒数
	static String waiting(int room, String first, int ready) {
		return "{\"op\":22014,\"flag\":0,\"body\":{\"roomId\":" + room + ",\"firstUserId\":\"" + first + "\",\"firstAlias\":\""
				+ first + "\",\"firstLevel\":3,\"lastUserId\":\"u2002\",\"lastAlias\":\"u2002\",\"lastLevel\":2,\"readyCount\":"
				+ ready + ",\"users\":[\"" + first + "\",\"u2002\"]}}";
	}

	//开始前的房间，然后 23015：starter 执红先行
	static SCCRmCtGm start(Loopback lb, int room, String first, String starter, int total, int step) throws Exception {
		// Opens with a ready count of 0, then sends 23015 naming the starter and both times.
		SCCRmCtGm rm = open(lb, waiting(room, first, 0));
		lb.send("{\"op\":23015,\"flag\":0,\"body\":{\"roomId\":" + room + ",\"startUserId\":\"" + starter + "\",\"totalTime\":"
				+ total + ",\"stepTime\":" + step + "}}");
		return rm;
	}

	static SCCRmCtGm open(Loopback lb, String line) throws Exception {
		lb.send(line);
		// Pulls the roomId number out of the line, so any line built here finds its room.
		return (SCCRmCtGm) BasicAppUtil.get_Room(Integer.parseInt(line.replaceAll(".*\"roomId\":(\\d+).*", "$1")));
	}

	//点棋盘的格子（红方在下）；走子动画结束后才接受点击
	static void tap(Loopback lb, SCCRmCtGm rm, int x, int y) throws Exception {
		lb.until(() -> !rm.mng_obj.aviView.isShown());
		// Half a cell plus the board border, added to x or y whole cells of STSZ_UNT, gives the
		// centre of the cell.
		int c = TSSCCDrawUtils.DW_STBGPT + TSSCCDrawUtils.STSZ_UNT / 2;
		rm.mng_obj.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				rm.mng_obj.offsetX + c + x * TSSCCDrawUtils.STSZ_UNT, rm.mng_obj.offsetY + c + y * TSSCCDrawUtils.STSZ_UNT, 0));
		lb.pump(200);
	}

	static void click(Loopback lb, int id) throws Exception {
		click(lb, lb.act.findViewById(id));
	}

	static void click(Loopback lb, View v) throws Exception {
		// performClick does not check visibility or the enabled state itself, so the test checks
		// both first.
		assertTrue(v.isShown() && v.isEnabled());
		v.performClick();
		lb.pump(200);
	}

	static boolean piece(SCCRmCtGm rm, int x, int y) {
		return rm.mng_obj.boardState.board[x][y].isValid();
	}

	@Test
	public void joinOpensTheTimedRoomWithItsGameAndClocks() throws Exception {
		try (Loopback lb = new Loopback()) {
			// Red's clock starts at 290 seconds, shown as 4:50, and the record's cannon move is
			// already on the board.
			SCCRmCtGm rm = open(lb, join(1001, "u1001", "u2002", PLAY.replace(":300,", ":290,"), CANNON));
			String shown = lb.screenText();
			assertTrue(shown, shown.contains("比赛对局 , 5分钟 , 每步加时:10秒|红方棋手（3级）|4:50|+10秒|u2002（2级）|5:00|"));
			assertTrue(shown, shown.contains("认输|求和|请求裁判|"));
			assertTrue(piece(rm, 4, 7) && !piece(rm, 7, 7));
			// 黑方的钟在走
			lb.until(() -> !lb.screenText().contains("u2002（2级）|5:00|"));

			// 已结束的比赛：结果，旁观栏
			open(lb, join(1003, "u3003", "u2002", "\"status\":4,\"winner\":2,\"score\":\"RR-\"", CANNON));
			assertTrue(lb.screenText().startsWith("黑方胜（红方认输）|【u2002】胜|u3003（3级）|"));
			assertTrue(lb.screenText().endsWith("|研究|换桌|"));
		}
	}

	@Test
	public void roomBeforeItsStartShowsBothPlayersThenTheCountdown() throws Exception {
		try (Loopback lb = new Loopback()) {
			open(lb, waiting(1001, "u1001", 0));
			assertTrue(lb.screenText(), lb.screenText().startsWith("比赛 : 红方棋手（3级） VS u2002（2级）|对局尚未开始|"));
			assertTrue(lb.screenText().endsWith("|研究|换桌|"));
			// 23013 starts a ten-second countdown; a room opened with readyCount 8 shows its own
			// count at once.
			lb.send("{\"op\":23013,\"flag\":0,\"body\":{\"val_int_1\":1001,\"val_int_2\":10,\"val_bool\":false}}");
			assertTrue(lb.screenText(), lb.screenText().contains("认输|求和|请求裁判|对局将在10秒后开始|"));
			open(lb, waiting(1002, "u1001", 8));
			assertTrue(lb.screenText(), lb.screenText().contains("|对局将在8秒后开始|"));
		}
	}

	@Test
	public void guessSendsTheChoice() throws Exception {
		try (Loopback lb = new Loopback()) {
			open(lb, waiting(1001, "u1001", 0));
			// With val_bool true, 23014 opens the guess dialog; the second option sends 23106 with
			// val_bool_1 false and val_bool_2 true, and closes the dialog.
			lb.send("{\"op\":23014,\"flag\":0,\"body\":{\"val_int\":1001,\"val_bool\":true}}");
			assertTrue(lb.screenText().contains("猜先|请猜先：选择执红先行或执黑后行|执红先行|执黑后行|随机|"));
			click(lb, R.id.fmsg_opt2);
			assertTrue(lb.expect(23106).contains("{\"val_int\":1001,\"val_bool_1\":false,\"val_bool_2\":true}"));
			assertFalse(lb.act.findViewById(R.id.fmdlgstnsel).isShown());
		}
	}

	@Test
	public void startSeatsPlayersAndSpectators() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(USER);
			// u1001 is both first player and starter, with 600 and 30 seconds, shown as 10 minutes
			// and +30 seconds.
			SCCRmCtGm rm = start(lb, 1001, "u1001", "u1001", 600, 30);
			assertTrue(lb.screenText(), lb.screenText().startsWith("比赛对局 , 10分钟 , 每步加时:30秒|对局开始，您执红棋先行|红方棋手（3级）|"));
			assertTrue(rm.mng_obj.isBlackRole() && rm.btn_gm_apstf.isShown() && rm.btn_gm_apstf.isEnabled());
			// Waits for the running clock to reach 9:59.
			lb.until(() -> lb.screenText().contains("|9:59|"));

			// 旁观者：旁观栏，红方的钟在走
			lb.send("{\"op\":23001,\"flag\":0,\"body\":{\"userId\":\"u3003\",\"alias\":\"棋手丙\",\"level\":5}}");
			// Room 1004, opened after this second user record, leaves the client with no role and
			// shows the look-on buttons.
			rm = start(lb, 1004, "u3003", "u3003", 600, 30);
			assertTrue(lb.screenText(), lb.screenText().endsWith("|棋手乙（2级）|10:00|+30秒|研究|换桌|"));
			assertFalse(rm.mng_obj.hasRole());
		}
	}

	@Test
	public void ownAndOpponentsMovesAndTheGameEndingMove() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmCtGm rm = open(lb, join(1001, "u1001", "u2002", PLAY, ""));
			tap(lb, rm, 7, 7);
			tap(lb, rm, 4, 7);
			// Source, then target: the move goes out as 22001, with leftTime 300 plus the
			// 10-second step less the time used, so 308 to 310 are accepted.
			String sent = lb.expect(22001);
			// 加上每步 10 秒
			assertTrue(sent, sent.matches(".*\"userid\":\"u1001\",\"leftTime\":3(0[89]|10),\"scrx\":7,\"scry\":7,\"dstx\":4,\"dsty\":7.*"));
			// After moving, the draw offer stays off until the opponent moves.
			assertFalse(rm.btn_gm_apstf.isEnabled());
			// 22002 brings the opponent's move and left time: 295 is shown as 4:55, and the move
			// counts become one each.
			lb.send("{\"op\":22002,\"flag\":0,\"body\":{\"roomid\":1001,\"userid\":\"u2002\",\"leftTime\":295,\"scrx\":7,\"scry\":0,\"dstx\":6,\"dsty\":2}}");
			assertTrue(piece(rm, 6, 2) && !piece(rm, 7, 0));
			assertTrue(lb.screenText(), lb.screenText().contains("步数　红方 : 1 ; 黑方 : 1|"));
			assertTrue(lb.screenText(), lb.screenText().contains("|u2002（2级）|4:55|"));
			assertTrue(rm.btn_gm_apstf.isEnabled());
			// 对方的着法带来规则提示：提示不被步数盖掉
			rm = open(lb, join(1003, "u1001", "u2002", PLAY, SCCRmNmGmTest.SHUFFLE));
			lb.send("{\"op\":22002,\"flag\":0,\"body\":{\"roomid\":1003,\"userid\":\"u2002\",\"leftTime\":295,\"scrx\":2,\"scry\":2,\"dstx\":1,\"dsty\":0}}");
			assertTrue(lb.screenText(), lb.screenText().contains("|系统判和!(循环重复局面)|"));

			// 车已贴着黑将（记录不按规则重放）：吃将结束对局
			rm = open(lb, join(1002, "u1001", "u2002", PLAY,
					"{\"startX\":0,\"startY\":9,\"endX\":3,\"endY\":0},{\"startX\":0,\"startY\":3,\"endX\":0,\"endY\":4}"));
			tap(lb, rm, 3, 0);
			tap(lb, rm, 4, 0);
			// Taking the general sends the move, then 22010 with the room id, and stops the
			// clocks.
			assertTrue(lb.expect(22001).contains("\"scrx\":3,\"scry\":0,\"dstx\":4,\"dsty\":0"));
			assertEquals("{\"op\":22010,\"flag\":0,\"body\":1002}", lb.expect(22010));
			assertFalse(rm.tmActive);
		}
	}

	@Test
	public void ownClockRunsOutAndIsReported() throws Exception {
		try (Loopback lb = new Loopback()) {
			// With one second left, red's clock runs out; the room sends 22007 and shows 0.
			SCCRmCtGm rm = open(lb, join(1001, "u1001", "u2002", PLAY.replace(":300,", ":1,"), ""));
			lb.until(() -> !rm.tmActive);
			assertEquals("{\"op\":22007,\"flag\":0,\"body\":1001}", lb.expect(22007));
			assertTrue(lb.screenText().contains("红方棋手（3级）|0|"));
		}
	}

	@Test
	public void drawOfferAnswerAndTheOtherSidesOffer() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmCtGm rm = open(lb, join(1001, "u1001", "u2002", PLAY, ""));
			click(lb, rm.btn_gm_apstf);
			// The confirmation shows how many offers remain; yes sends 22003 and opens the message
			// panel.
			assertTrue(lb.screenText().contains("确定要提出和棋吗？（共3次，还剩3次）"));
			click(lb, R.id.fmqry_btn_yes);
			assertEquals("{\"op\":22003,\"flag\":0,\"body\":1001}", lb.expect(22003));
			assertTrue(lb.act.findViewById(R.id.rmfmmsgs).isShown());
			// 22006 with val_bool false is a refusal: the clocks keep running and the offer button
			// stays off.
			lb.send("{\"op\":22006,\"flag\":0,\"body\":{\"val_int\":1001,\"val_str\":\"u2002\",\"val_bool\":false}}");
			assertTrue(lb.screenText().contains("对方拒绝和棋"));
			assertTrue(rm.tmActive && !rm.btn_gm_apstf.isEnabled());

			// 22004 is the opponent's offer, and the clocks stop while it is open; no sends 22005
			// with val_bool false and restarts them.
			lb.send("{\"op\":22004,\"flag\":0,\"body\":{\"val_int\":1001,\"val_str\":\"u2002\"}}");
			assertFalse(rm.tmActive);
			click(lb, R.id.fmqry_btn_no);
			assertTrue(lb.expect(22005).contains("{\"val_int\":1001,\"val_bool\":false}"));
			assertTrue(rm.tmActive);
		}
	}

	@Test
	public void resignByButtonWhenAskedAndByLeaving() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmCtGm rm = open(lb, join(1001, "u1001", "u2002", PLAY, ""));
			click(lb, rm.btn_gm_surrend);
			click(lb, R.id.fmqry_btn_yes);
			// Resigning by button sends 22008; 23012 makes the room send it again without a click.
			assertEquals("{\"op\":22008,\"flag\":0,\"body\":1001}", lb.expect(22008));
			lb.send("{\"op\":23012,\"flag\":0,\"body\":1001}");
			lb.expect(22008);
			// Leaving by back press also resigns, then sends 23103, and the room is unregistered.
			lb.act.onBackPressed();
			lb.expect(22008);
			lb.expect(23103);
			assertNull(BasicAppUtil.get_Room(1001));
		}
	}

	@Test
	public void callTheReferee() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmCtGm rm = open(lb, join(1001, "u1001", "u2002", PLAY, ""));
			click(lb, rm.btn_gm_callmng);
			// The referee call is sent as 23104 with the room id.
			assertEquals("{\"op\":23104,\"flag\":0,\"body\":1001}", lb.expect(23104));
		}
	}

	@Test
	public void gameOverShowsResultAnimationPromotionAndReward() throws Exception {
		try (Loopback lb = new Loopback()) {
			// playAction prernd leads, after the end animation, to the promotion text.
			SCCRmCtGm rm = open(lb, join(1001, "u1001", "u2002", PLAY + ",\"playAction\":\"prernd\"", ""));
			// 22012 with result 1 and RJ+ shows the score text and the winner, opens the animation
			// and switches to the look-on bar.
			lb.send("{\"op\":22012,\"flag\":0,\"body\":{\"val_int_1\":1001,\"val_int_2\":1,\"val_str\":\"RJ+\"}}");
			assertTrue(lb.screenText().startsWith("裁判判红方胜|【红方棋手】胜|"));
			assertTrue(lb.act.findViewById(R.id.rmavdlgs).isShown() && rm.vpnl_lookon.isShown());
			assertFalse(rm.tmActive);
			// 23011 carries the reward for each side, shown in one line.
			lb.send("{\"op\":23011,\"flag\":0,\"body\":{\"val_int_1\":1001,\"val_int_2\":1,\"val_int_3\":20,\"val_int_4\":-20}}");
			assertTrue(lb.screenText().contains("本局奖励：红方 20，黑方 -20"));
			// 动画之后：晋级
			lb.pump(6500);
			assertTrue(lb.screenText().contains("恭喜您晋级！"));
		}
	}

	@Test
	public void disconnectedPlayerReturnsWithTheClocksOfTheMessage() throws Exception {
		try (Loopback lb = new Loopback()) {
			// lastTerminated marks the opponent as disconnected; while waiting, taps do not move
			// the cannon.
			SCCRmCtGm rm = open(lb, join(1001, "u1001", "u2002", PLAY + ",\"lastTerminated\":true", ""));
			assertTrue(lb.screenText().contains("【u2002】已断线，正在等待其重新连线…"));
			tap(lb, rm, 7, 7);
			tap(lb, rm, 4, 7);
			assertTrue(piece(rm, 7, 7));
			// 22013 reports the reconnect with both clocks: us2lefttime 240 is shown as 4:00, and
			// us1lefttime 250 for this player counts down from 4:10.
			lb.send("{\"op\":22013,\"flag\":0,\"body\":{\"roomid\":1001,\"loginUser\":\"u2002\",\"us1lefttime\":250,"
					+ "\"us2lefttime\":240,\"us2dsnetcount\":1}}");
			assertTrue(lb.screenText(), lb.screenText().contains("【u2002】已重新连线|"));
			assertTrue(lb.screenText(), lb.screenText().contains("|4:00|"));
			// 本方的钟从消息的时间走起
			lb.until(() -> lb.screenText().contains("|4:09|"));
			// After the reconnect, the same taps send the move.
			tap(lb, rm, 7, 7);
			tap(lb, rm, 4, 7);
			lb.expect(22001);
		}
	}

	@Test
	public void lookOnBrowseStudyTryReturnAndChangeRoom() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmCtGm rm = open(lb, join(1003, "u3003", "u2002", PLAY, CANNON));
			click(lb, rm.btn_lk_dstudy);
			click(lb, rm.btn_lk_mvfst);
			// 浏览中来的着法只记下
			lb.send("{\"op\":22002,\"flag\":0,\"body\":{\"roomid\":1003,\"userid\":\"u2002\",\"leftTime\":295,\"scrx\":7,\"scry\":0,\"dstx\":6,\"dsty\":2}}");
			assertTrue(piece(rm, 7, 7) && piece(rm, 7, 0));
			click(lb, rm.btn_lk_mvnxt);
			assertTrue(piece(rm, 4, 7) && piece(rm, 7, 0));
			click(lb, rm.btn_lk_dsttrygo);
			tap(lb, rm, 0, 3);
			tap(lb, rm, 0, 4);
			assertTrue(piece(rm, 0, 4));
			assertTrue(lb.screenText().contains("结束试下"));
			click(lb, rm.btn_lk_dsttrygo);
			assertTrue(piece(rm, 0, 3) && !piece(rm, 0, 4));
			// 返回旁观：回到最后一步，并跟着对局走
			click(lb, rm.btn_lk_dstreturn);
			assertTrue(piece(rm, 6, 2) && !piece(rm, 7, 0));
			lb.send("{\"op\":22002,\"flag\":0,\"body\":{\"roomid\":1003,\"userid\":\"u3003\",\"leftTime\":295,\"scrx\":7,\"scry\":9,\"dstx\":6,\"dsty\":7}}");
			assertTrue(piece(rm, 6, 7));

			click(lb, rm.btn_lk_dchgrm);
			assertEquals("{\"op\":23102,\"flag\":0,\"body\":1003}", lb.expect(23102));
			assertNull(BasicAppUtil.get_Room(1003));
		}
	}

	@Test
	public void whenTheSecondPlayerStartsClocksAndResultsAreSwapped() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(USER);
			// u2002 starts, so u1001, the server's first player, does not move first.
			SCCRmCtGm rm = start(lb, 1001, "u1001", "u2002", 300, 10);
			assertTrue(rm.mng_obj.isWhiteRole());
			// 消息按服务器的先后：本方 u1001 是第一个
			lb.send("{\"op\":22013,\"flag\":0,\"body\":{\"roomid\":1001,\"loginUser\":\"u2002\",\"us1lefttime\":250,\"us2lefttime\":240}}");
			assertTrue(lb.screenText(), lb.screenText().contains("|棋手乙（2级）|4:00|+10秒|红方棋手（3级）|4:10|"));
			// Result 1 still names u1001's side winner, next to the RT- text and a closing
			// black-wins line.
			lb.send("{\"op\":22012,\"flag\":0,\"body\":{\"val_int_1\":1001,\"val_int_2\":1,\"val_str\":\"RT-\"}}");
			assertTrue(lb.screenText(), lb.screenText().startsWith("黑方胜（红方超时）|【红方棋手】胜|"));
			assertTrue(lb.screenText().endsWith("|黑方胜|"));
		}
	}

	@Test
	public void whoMayTapWhat() throws Exception {
		try (Loopback lb = new Loopback()) {
			// 对方走棋时：不能求和，也不能走子；认输与请求裁判可以
			SCCRmCtGm rm = open(lb, join(1001, "u1001", "u2002", PLAY, CANNON));
			assertTrue(rm.btn_gm_surrend.isEnabled() && rm.btn_gm_callmng.isEnabled() && !rm.btn_gm_apstf.isEnabled());
			// The red cannon tapped at (4,7), then a target, stays where it is.
			tap(lb, rm, 4, 7);
			tap(lb, rm, 4, 3);
			assertTrue(piece(rm, 4, 7));
			// 已求和三次
			rm = open(lb, join(1002, "u1001", "u2002", PLAY + ",\"firstDrawCount\":3", ""));
			// With firstDrawCount 3 all offers are used, so the draw button is off.
			assertFalse(rm.btn_gm_apstf.isEnabled());
			// 对局结束后，原棋手用旁观栏
			lb.send("{\"op\":22012,\"flag\":0,\"body\":{\"val_int_1\":1002,\"val_int_2\":3,\"val_str\":\"ST\"}}");
			click(lb, rm.btn_lk_dstudy);
			assertTrue(rm.vpnl_lkstudy.isShown());

			// 旁观者点棋盘：左半边上一步，右半边下一步
			rm = open(lb, join(1003, "u3003", "u2002", PLAY, CANNON));
			assertFalse(rm.btn_gm_surrend.isShown());
			// 画一次屏幕，棋盘才有宽度
			View root = lb.act.getWindow().getDecorView();
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
			// Column 1 lies in the left half and steps back before the cannon move; column 7 steps
			// it forward again.
			tap(lb, rm, 1, 5);
			assertTrue(piece(rm, 7, 7));
			tap(lb, rm, 7, 5);
			assertTrue(piece(rm, 4, 7));
		}
	}
}
