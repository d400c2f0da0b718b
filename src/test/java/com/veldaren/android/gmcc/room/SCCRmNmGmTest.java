/*
 * Drives a normal game room end to end under Robolectric. Each test feeds server messages through
 * a Loopback as JSON lines built by msg and its helpers, then checks the room's fields, the texts
 * on screen and the messages the app sent, which lb.expect takes by op. resume and lookOn bring a
 * room straight into a game from a move list made by moves, either as player u1001 against u2002
 * or as a spectator of room 1005; BasicAppUtil.get_Room then returns the room those messages
 * built. Board input goes through tap, which turns a board point into the pixel at the centre of
 * its cell, and later advances the main looper clock for waits of many seconds. Each test opens
 * its own Loopback in try-with-resources, so it is closed even when an assertion fails.
 */
package com.veldaren.android.gmcc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.data.LocalUser;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

//普通房间的各项工作：服务器消息经连接到达、屏幕上的点击，到屏幕上的结果与发出的消息
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCCRmNmGmTest {
	//规则：局时600秒、每步加时30秒、等级赛、悔棋3次
	static final String RULE = "\"playConsultion\":{\"timeConsultion\":{\"basicTime\":600,\"stepTime\":30,\"limitTime\":30},"
			+ "\"basicConsultion\":{\"color\":1,\"playType\":1,\"withdrawCount\":3}},";
	/**
	 * Rules in the form the consult messages carry them (20051 to 20054 and 20058): 1200 seconds
	 * are shown as 20分钟 and stepTime 20 as 每步加时 20秒, and when the opponent proposes them with
	 * stoneColor 1 the own side is shown as black.
	 */
	static final String CONSULT = "\"tmimeconsobj\":{\"basicTime\":1200,\"stepTime\":20,\"byoyomiTime\":0},"
			+ "\"basicconsobj\":{\"gameType\":2,\"withdrawCount\":3,\"stoneColor\":1}}";
	//马二进三、马8进7（轮红方）；再 马八进七（轮黑方）
	static final String M2 = moves(1, 9, 2, 7, 1, 0, 2, 2), M3 = M2 + "," + moves(7, 9, 6, 7);
	//红方下一步 炮七平… 进底象，黑方无子可走
	static final String MATE = moves(1, 7, 2, 7, 1, 2, 2, 2, 2, 7, 2, 3, 5, 0, 4, 1);
	//双方来回跳马七步（轮黑方）
	static final String SHUFFLE = M2 + "," + moves(2, 7, 1, 9, 2, 2, 1, 0, 1, 9, 2, 7, 1, 0, 2, 2, 2, 7, 1, 9);

	/**
	 * Each group of four ints is one move: start x and y, then end x and y, with x from 0 to 8 and
	 * y from 0 to 9, as tap's mirroring with 8 - x and 9 - y shows. moves(1, 9, 2, 7) gives
	 * {"startX":1,"startY":9,"endX":2,"endY":7}. Further groups are joined by commas, so the
	 * result can go straight into a JSON array. A count not divisible by four throws
	 * ArrayIndexOutOfBoundsException on the last group.
	 */
	static String moves(int... c) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < c.length; i += 4) {
			sb.append(i > 0 ? "," : "").append("{\"startX\":" + c[i] + ",\"startY\":" + c[i + 1] + ",\"endX\":" + c[i + 2] + ",\"endY\":" + c[i + 3] + "}");
		}
		return sb.toString();
	}

	/**
	 * Wraps a body in the envelope every incoming line uses. The body is inserted raw, so it may
	 * be a bare number such as "1002" or a JSON object. For example, msg(20106, "1003") is exactly
	 * the string the game-end test expects the app to send.
	 */
	static String msg(int op, String body) {
		return "{\"op\":" + op + ",\"flag\":0,\"body\":" + body + "}";
	}

	/**
	 * resume and lookOn send this first for each player they name, so the room can show an alias
	 * and level for an id that later messages carry alone.
	 */
	static String user(String id, String alias, int level) {
		return msg(23001, "{\"userId\":\"" + id + "\",\"alias\":\"" + alias + "\",\"level\":" + level + "}");
	}

	/**
	 * Adds val_bool only when a second string is given. That string goes in unquoted, so "true"
	 * and "false" become JSON booleans, and any strings after the second are ignored. For example,
	 * ids(1002, "u2002", "true") gives {"val_int":1002,"val_str":"u2002","val_bool":true}.
	 */
	static String ids(int room, String... s) {
		return "{\"val_int\":" + room + ",\"val_str\":\"" + s[0] + "\"" + (s.length > 1 ? ",\"val_bool\":" + s[1] : "") + "}";
	}

	//对方 uid 走一步
	static String move(int room, String uid, int left, int... c) {
		// leftTime is the mover's remaining seconds; in the repetition test, 190 becomes black's
		// clock. Only c[0] to c[3] are read.
		return msg(20101, "{\"roomid\":" + room + ",\"userid\":\"" + uid + "\",\"leftTime\":" + left + ",\"scrx\":" + c[0] + ",\"scry\":" + c[1]
				+ ",\"dstx\":" + c[2] + ",\"dsty\":" + c[3] + "}");
	}

	//本方 u1001 与张三 u2002 对局中（20215）；selfBlack 时本方后手执黑
	static SCCRmNmGm resume(Loopback lb, int room, boolean selfBlack, int selfTm, int oppTm, String moves) throws Exception {
		// With selfBlack false and times 300 and 200, advanceLeftTime is 300 and backLeftTime is
		// 200; with selfBlack true they swap, so selfTm always goes to the own colour. ownerBack
		// is the same flag, so u1001, as owner, takes black exactly when selfBlack is true.
		lb.send(user("u2002", "张三", 2));
		lb.send(msg(20215, "{\"roomId\":" + room + ",\"advanceLeftTime\":" + (selfBlack ? oppTm : selfTm) + ",\"backLeftTime\":"
				+ (selfBlack ? selfTm : oppTm) + ",\"owner\":\"u1001\",\"rival\":\"u2002\",\"ownerBack\":" + selfBlack
				+ ",\"withdrawCount\":2,\"drawCount\":0," + RULE + "\"playRecord\":[" + moves + "],\"users\":[\"u1001\",\"u2002\"]}"));
		return (SCCRmNmGm) BasicAppUtil.get_Room(room);
	}

	//旁观房间 1005：张三（红）与李四（黑），status 3 对局中、1 等待
	static SCCRmNmGm lookOn(Loopback lb, int status, String moves) throws Exception {
		lb.send(user("u2002", "张三", 2));
		lb.send(user("u3003", "李四", 5));
		// u1001 is listed in users but is neither owner nor rival, so the room opens for a
		// spectator. Red's 500 seconds show as 8:20 and black's 600 as 10:00.
		lb.send(msg(20208, "{\"roomId\":1005,\"status\":" + status + ",\"ownerId\":\"u2002\",\"rivalId\":\"u3003\",\"advanceId\":\"u2002\","
				+ "\"advanceAlias\":\"张三\",\"advanceLevel\":2,\"backId\":\"u3003\",\"backAlias\":\"李四\",\"backLevel\":5,"
				+ "\"ownerAdvance\":true,\"advanceTime\":500,\"backTime\":600,\"playResult\":\"\"," + RULE
				+ "\"users\":[\"u2002\",\"u3003\",\"u1001\"],\"playRecord\":[" + moves + "],\"researchRecord\":[],\"tagRecord\":[]}"));
		return (SCCRmNmGm) BasicAppUtil.get_Room(1005);
	}

	static boolean piece(SCCRmNmGm rm, int x, int y) {
		// Reads the board model rather than the drawing, so it needs no layout or draw pass.
		return rm.mng_obj.boardState.board[x][y].isValid();
	}

	static boolean shows(Loopback lb, String text) {
		// The assertions wrap fragments in |, so a text matches only as a whole piece of the
		// screen text and not inside a longer one.
		return lb.screenText().contains(text);
	}

	static boolean hand(SCCRmNmGm rm, int seat) {
		// seat is the id of a player panel, such as R.id.usifpnlsec. Its picture counts as the
		// hand when the drawable was made from R.drawable.fm_usif_hand, which a 23005 with
		// val_bool true switches on.
		ImageView iv = (ImageView) rm.getRoomView().findViewById(seat).findViewById(R.id.usif_img);
		return shadowOf(iv.getDrawable()).getCreatedFromResId() == R.drawable.fm_usif_hand;
	}

	static void click(Loopback lb, View v) throws Exception {
		// Fails before clicking when the view is hidden or disabled, so a test cannot pass by
		// pressing a control a user could not reach. The 200 ms pump then lets the room handle the
		// click and send whatever it sends.
		assertTrue(v.isShown() && v.isEnabled());
		v.performClick();
		lb.pump(200);
	}

	static void clickId(Loopback lb, SCCRmNmGm rm, int id) throws Exception {
		click(lb, rm.getRoomView().findViewById(id));
	}

	//走棋动画结束后点棋盘上的一格（红方在下）；棋盘先画过一次，如同在屏幕上
	static void tap(Loopback lb, SCCRmNmGm rm, int x, int y) throws Exception {
		lb.until(() -> !rm.mng_obj.aviView.isShown());
		// Drawing once on a 1x1 bitmap makes the board go through a draw, so offsetX and offsetY
		// hold the values a real drawing gives before the pixel maths below reads them.
		rm.mng_obj.boardView.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
		// For the side playing black the board is turned round, so the point is mirrored: tapping
		// (2, 3) as black hits screen cell (6, 6).
		if (rm.mng_obj.isSecondSide()) {
			x = 8 - x;
			y = 9 - y;
		}
		// Takes the centre of the cell: for x = 2, px is offsetX + DW_STBGPT + 2 * STSZ_UNT +
		// STSZ_UNT / 2. The integer halving drops half a pixel when STSZ_UNT is odd.
		int px = rm.mng_obj.offsetX + TSSCCDrawUtils.DW_STBGPT + x * TSSCCDrawUtils.STSZ_UNT + TSSCCDrawUtils.STSZ_UNT / 2;
		int py = rm.mng_obj.offsetY + TSSCCDrawUtils.DW_STBGPT + y * TSSCCDrawUtils.STSZ_UNT + TSSCCDrawUtils.STSZ_UNT / 2;
		// A down and an up at the same point make one tap; both events use time 0 and meta state
		// 0.
		rm.mng_obj.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
		rm.mng_obj.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, px, py, 0));
		lb.pump(300);
	}

	static void later(int seconds) {
		// Advances the main looper's clock and runs everything that falls due, for waits such as
		// the 61 seconds before a disconnected opponent is claimed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void seatsFollowReadyCancelAndLeaving() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(user("u2002", "张三", 2));
			lb.send(user("u3003", "李四", 5));
			lb.send(msg(20201, "1002"));
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1002);
			lb.send(msg(23002, ids(1002, "u2002")));
			lb.send(msg(23002, ids(1002, "u3003")));
			lb.send(msg(23005, ids(1002, "u2002", "true")));
			assertTrue(hand(rm, R.id.usifpnlsec));
			lb.send(msg(23005, ids(1002, "u2002", "false")));
			assertFalse(hand(rm, R.id.usifpnlsec));
			lb.send(msg(23003, ids(1002, "u2002")));
			assertEquals("u3003", rm.tpnl_usif_bk.getUs_UsId());
			assertTrue(lb.screenText(), lb.screenText().startsWith("请点击“准备”开始对局|红方棋手（3级）|李四（5级）|准备|"));
		}
	}

	@Test
	public void readySendsAndAGuestIsAskedToRegister() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(msg(20201, "1002"));
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1002);
			click(lb, rm.btn_lk_dready);
			assertTrue(lb.expect(23101).contains("\"val_bool\":true"));
			assertFalse(rm.btn_lk_dready.isEnabled());

			Field self = BasicApplication.class.getDeclaredField("user");
			self.setAccessible(true);
			self.set(BasicApplication.getInstance(), new LocalUser("u1001", "游客", 1, true));
			lb.send(msg(20201, "1006"));
			click(lb, ((SCCRmNmGm) BasicAppUtil.get_Room(1006)).btn_lk_dready);
			assertEquals("只有注册用户才能这样做", ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void ownerPicksRatedAndTheLowerLevelMovesFirst() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(user("u2002", "张三", 2));
			lb.send(msg(20007, "{\"roomId\":1004,\"grade\":true,\"roomOwner\":\"u1001\",\"roomRival\":\"u2002\"}"));
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1004);
			assertEquals("u2002", rm.tpnl_usif_bk.getUs_UsId());
			assertFalse(rm.btn_lk_dready.isEnabled());
			clickId(lb, rm, R.id.fmtp_btn_rated);
			assertTrue(lb.screenText(), shows(lb, "|等级赛|局时 10分钟|每步加时 10秒|悔棋 0次|执子 黑方|确定|"));
			assertFalse(lb.act.findViewById(R.id.fmcs_spn_stcol).isEnabled());
			clickId(lb, rm, R.id.fmcs_btn_ok);
			assertTrue(lb.expect(20051).endsWith("\"basicconsobj\":{\"gameType\":1,\"withdrawCount\":0,\"stoneColor\":2}}}"));
		}
	}

	@Test
	public void rulesRefusedThenACounterProposalAcceptedStarts() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(user("u2002", "张三", 2));
			lb.send(msg(20007, "{\"roomId\":1004,\"grade\":false,\"roomOwner\":\"u1001\",\"roomRival\":\"u2002\"}"));
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1004);
			clickId(lb, rm, R.id.fmcs_btn_ok);
			lb.expect(20051);
			lb.send(msg(20053, "{\"val_int_1\":1,\"val_int_2\":1004}"));
			assertTrue(lb.screenText(), shows(lb, "|【 张三 】拒绝了对局|"));
			assertTrue(rm.btn_lk_dready.isEnabled());

			//对方的还价：他先行，即本方后行
			lb.send(msg(20054, "{\"roomid\":1004," + CONSULT));
			assertTrue(lb.screenText(), shows(lb, "|友谊赛|局时 20分钟|每步加时 20秒|悔棋 3次|执子 黑方|"));
			clickId(lb, rm, R.id.fmcs_btn_ok);
			assertTrue(lb.expect(20053).contains("{\"val_int_1\":0,\"val_int_2\":1004}"));
			assertTrue(lb.expect(20056).contains("\"val_str\":\"u2002\""));
			assertTrue(rm.mng_obj.isSecondSide());
			assertTrue(lb.screenText(), lb.screenText().startsWith("友谊赛 , 20分钟 , 每步加时:20秒|对局开始，您执黑棋后行|张三（2级）|"));
		}
	}

	@Test
	public void challengerAndSpectatorStartWithTheClockOfRed() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(user("u2002", "张三", 2));
			lb.send(msg(20007, "{\"roomId\":1004,\"grade\":false,\"roomOwner\":\"u2002\",\"roomRival\":\"u1001\"}"));
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1004);
			lb.send(msg(20052, "{\"roomid\":1004," + CONSULT));
			clickId(lb, rm, R.id.fmcs_btn_ok);
			assertTrue(lb.expect(20053).contains("\"val_int_1\":0"));
			lb.send(msg(20057, ids(1004, "u1001")));
			assertTrue(rm.mng_obj.isFirstSide() && rm.mng_obj.canMove() && piece(rm, 4, 9));
			assertEquals(View.VISIBLE, rm.vpnl_gmope.getVisibility());

			SCCRmNmGm lk = lookOn(lb, 1, "");
			lb.send(msg(20058, "{\"fstusid\":\"u3003\",\"sctusid\":\"u2002\",\"gmconsobj\":{\"roomid\":1005," + CONSULT + "}"));
			assertTrue(lk.mng_obj.isGmRunning() && !lk.mng_obj.hasSideChosen() && piece(lk, 4, 0));
			// After 2.2 seconds only the first side's clock has moved: both first clocks are below
			// CONSULT's 1200 seconds, while black's stays at 1200.
			lb.pump(2200);
			assertTrue(rm.prm_gm_tmfst.tm_remall < 1200 && lk.prm_gm_tmfst.tm_remall < 1200);
			assertEquals(1200, lk.prm_gm_tmsct.tm_remall);
			assertTrue(lb.screenText(), shows(lb, "友谊赛 , 20分钟 , 每步加时:20秒|"));
		}
	}

	@Test
	public void ownMoveShowsTargetsRefusesAnIllegalOneAndSendsTheGameEnd() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, MATE);
			tap(lb, rm, 2, 3);
			assertEquals(2, rm.mng_obj.selectedPoint.x);
			tap(lb, rm, 5, 5);
			assertEquals(-1, rm.mng_obj.selectedPoint.x);
			assertTrue(piece(rm, 2, 3));
			tap(lb, rm, 2, 3);
			tap(lb, rm, 2, 0);
			// leftTime 329 is one below the 300 seconds red had plus the 30-second stepTime from
			// RULE.
			assertTrue(lb.expect(20101).contains("\"userid\":\"u1001\",\"leftTime\":329,\"scrx\":2,\"scry\":3,\"dstx\":2,\"dsty\":0}"));
			assertEquals("{\"op\":20106,\"flag\":0,\"body\":1003}", lb.expect(20106));
			assertFalse(rm.tmRunning);
		}
	}

	@Test
	public void opponentsMoveShowsItsRuleWarningAndHandsOverTheTurn() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, SHUFFLE);
			lb.send(move(1003, "u2002", 190, 2, 2, 1, 0));
			assertTrue(piece(rm, 1, 0) && !piece(rm, 2, 2));
			assertEquals(190, rm.prm_gm_tmsct.tm_remall);
			assertTrue(lb.screenText(), shows(lb, "|系统判和!(循环重复局面)|"));
			assertTrue(rm.mng_obj.canMove());
			//本方再跳马：规则判和，结束对局
			tap(lb, rm, 1, 9);
			tap(lb, rm, 2, 7);
			lb.expect(20101);
			lb.expect(20112);
		}
	}

	@Test
	public void ownTimeRunningOutSendsAndTheOpponentsStartsTheWait() throws Exception {
		try (Loopback lb = new Loopback()) {
			resume(lb, 1003, false, 0, 200, "");
			lb.pump(3000);
			assertEquals("{\"op\":20118,\"flag\":0,\"body\":1003}", lb.expect(20118));

			resume(lb, 1004, false, 300, 0, M3);
			lb.pump(3000);
			later(16);
			assertTrue(lb.screenText(), shows(lb, "|【u2002】已断线，正在等待其重新连线…|"));
		}
	}

	@Test
	public void takeBackAskedAndAnswered() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, M2);
			click(lb, rm.btn_gm_aprgt);
			assertEquals("{\"op\":20102,\"flag\":0,\"body\":1003}", lb.expect(20102));
			assertTrue(shows(lb, "|请稍候，正在等待对方回应…|"));
			lb.send(msg(20103, "{\"val_int\":1003,\"val_bool\":true}"));
			assertTrue(piece(rm, 1, 9) && piece(rm, 1, 0) && !piece(rm, 2, 7));
			assertTrue(lb.screenText(), shows(lb, "|悔棋成功（1/3）|"));

			SCCRmNmGm rm2 = resume(lb, 1004, false, 300, 200, M3);
			lb.send(msg(20102, "1004"));
			// The rival's request stops the clock while the question is open.
			assertFalse(rm2.tmRunning);
			clickId(lb, rm2, R.id.fmqry_btn_yes);
			assertTrue(lb.expect(20103).contains("{\"val_int\":1004,\"val_bool\":true}"));
			// (1, 0) and (7, 9) are full and (6, 7) is empty: the last two of M3's three moves
			// came off, leaving black to move again, and the clock runs once more.
			assertTrue(piece(rm2, 1, 0) && piece(rm2, 7, 9) && !piece(rm2, 6, 7));
			assertTrue(rm2.tmRunning);
		}
	}

	@Test
	public void drawOfferedRefusedThenTheOpponentsAccepted() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, M2);
			click(lb, rm.btn_gm_apstf);
			assertTrue(shows(lb, "|确定要提出和棋吗？（共3次，还剩3次）|"));
			clickId(lb, rm, R.id.fmqry_btn_yes);
			lb.expect(20108);
			lb.send(msg(20109, "{\"val_int\":1003,\"val_bool\":false}"));
			assertTrue(shows(lb, "|对方拒绝和棋|"));
			assertTrue(rm.tmRunning);

			lb.send(msg(20108, "1003"));
			clickId(lb, rm, R.id.fmqry_btn_yes);
			assertTrue(lb.expect(20109).contains("\"val_bool\":true"));
			assertFalse(rm.tmRunning);
		}
	}

	@Test
	public void resignByButtonWhenAskedAndByLeaving() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, M2);
			// The button asks first, and only the yes in the dialog sends 20118.
			click(lb, rm.btn_gm_surrend);
			assertTrue(shows(lb, "|确定要认输吗？|"));
			clickId(lb, rm, R.id.fmqry_btn_yes);
			assertEquals("{\"op\":20118,\"flag\":0,\"body\":1003}", lb.expect(20118));

			resume(lb, 1004, false, 300, 200, M2);
			// 23012 for room 1004 makes the room send 20118 without any click.
			lb.send(msg(23012, "1004"));
			assertTrue(lb.expect(20118).endsWith("1004}"));
			// Leaving by the back key in a running game sends 20118 again and then 23103, and the
			// room is gone from BasicAppUtil.
			lb.act.onBackPressed();
			assertTrue(lb.expect(20118).endsWith("1004}"));
			assertTrue(lb.expect(23103).endsWith("1004}"));
			assertNull(BasicAppUtil.get_Room(1004));
		}
	}

	@Test
	public void refereeCalledAndItsVerdict() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, M2);
			click(lb, rm.btn_gm_callmng);
			lb.expect(23104);
			lb.send(msg(23010, "{\"val_int_1\":1003,\"val_int_2\":2}"));
			assertTrue(lb.screenText(), lb.screenText().startsWith("裁判判黑方胜|【张三】胜|"));
			assertFalse(rm.mng_obj.hasSideChosen());
		}
	}

	@Test
	public void opponentDisconnectsReturnsIsClaimedAndBothGo() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, "");
			String gone = msg(23007, "{\"val_int\":1003,\"val_str_1\":\"u2002\",\"val_str_2\":\"张三\"}");
			lb.send(gone);
			assertTrue(shows(lb, "|【张三】已断线，正在等待其重新连线…|"));
			assertFalse(rm.tmRunning || rm.mng_obj.canMove());
			lb.send(msg(20216, "{\"roomid\":1003,\"loginUser\":\"u2002\",\"userisowner\":false,\"ownerisfirst\":true,"
					+ "\"fstlefttime\":290,\"sctlefttime\":200}"));
			assertTrue(lb.screenText(), lb.screenText().startsWith("等级赛 , 10分钟 , 每步加时:30秒|【张三】已重新连线|"));
			// The range allows one tick between the 20216 message and this check.
			assertTrue(rm.prm_gm_tmfst.tm_remall >= 289 && rm.prm_gm_tmfst.tm_remall <= 290);
			assertTrue(rm.tmRunning && rm.mng_obj.canMove());

			// A second 23007 with no return: after 61 seconds of looper time the room sends 23105,
			// and 23009 then ends the game as void.
			lb.send(gone);
			later(61);
			lb.expect(23105);
			lb.send(msg(23009, "1003"));
			assertTrue(shows(lb, "本局无效|"));
		}
	}

	@Test
	public void clockRunsAgainWhenAPlayerMissingAtTheJoinReturns() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(user("u2002", "棋手乙", 2));
			lb.send(msg(20208, "{\"roomId\":1002,\"status\":3,\"ownerId\":\"u2002\",\"rivalId\":\"u3003\",\"advanceId\":\"u2002\","
					+ "\"advanceAlias\":\"棋手乙\",\"advanceLevel\":2,\"backId\":\"u3003\",\"backAlias\":\"棋手丙\",\"backLevel\":5,"
					+ "\"ownerAdvance\":true,\"advanceTime\":500,\"backTime\":600,\"playResult\":\"\"," + RULE
					+ "\"users\":[\"u2002\",\"u1001\"],\"playRecord\":[" + moves(1, 9, 2, 7) + "],\"researchRecord\":[],\"tagRecord\":[]}"));
			assertTrue(lb.screenText(), shows(lb, "|【棋手丙】已断线，正在等待其重新连线…|"));
			lb.send(user("u3003", "棋手丙", 5));
			lb.send(msg(20216, "{\"roomid\":1002,\"loginUser\":\"u3003\",\"userisowner\":false,\"ownerisfirst\":true,"
					+ "\"fstlefttime\":480,\"sctlefttime\":510}"));
			assertTrue(lb.screenText(), shows(lb, "|【棋手丙】已重新连线|") && shows(lb, "|8:30|"));
			lb.until(() -> !shows(lb, "|8:30|"));
		}
	}

	@Test
	public void gameOverShowsResultAnimationRewardAndPlayAgainReopensTheRules() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, M2);
			lb.send(msg(20116, "{\"val_int\":1003,\"val_str_1\":\"\",\"val_str_2\":\"RT+\"}"));
			assertTrue(lb.screenText(), lb.screenText().startsWith("红方胜（黑方超时）|【红方棋手】胜|"));
			assertTrue(rm.view_avi.isShown());
			lb.send(msg(23011, "{\"val_int_1\":1003,\"val_int_2\":1,\"val_int_3\":10,\"val_int_4\":-10}"));
			assertTrue(shows(lb, "|本局奖励：红方 10，黑方 -10|"));
			clickId(lb, rm, R.id.fmmsg_btn_ok);
			// Seven seconds of looper time let the animation end after the message is closed. The
			// play-again question then appears, and yes sends ready as 23101 true. 23006 reopens
			// the rules panel with the last game's RULE values: 600 seconds as 10分钟, 30 per move,
			// 3 take-backs.
			later(7);
			assertFalse(rm.view_avi.isShown());
			assertTrue(shows(lb, "|是否再来一局？|"));
			clickId(lb, rm, R.id.fmqry_btn_yes);
			assertTrue(lb.expect(23101).contains("\"val_bool\":true"));
			lb.send(msg(23006, "{\"roomId\":1003,\"grade\":true,\"roomOwner\":\"u1001\",\"roomRival\":\"u2002\"}"));
			assertTrue(lb.screenText(), shows(lb, "|等级赛|局时 10分钟|每步加时 30秒|悔棋 3次|执子 黑方|"));
		}
	}

	@Test
	public void lookOnBrowsesTriesAndReturnsToTheLiveGame() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = lookOn(lb, 3, M3);
			assertTrue(lb.screenText(), lb.screenText().startsWith("等级赛 , 10分钟 , 每步加时:30秒|张三（2级）|8:20|+30秒|李四（5级）|10:00|"));
			assertTrue(piece(rm, 6, 7) && !piece(rm, 7, 9) && !rm.mng_obj.hasSideChosen());
			click(lb, rm.btn_lk_dstudy);
			click(lb, rm.btn_lk_mvfst);
			assertEquals(0, rm.mng_obj.moveIndex);
			click(lb, rm.btn_lk_mvnxt);
			tap(lb, rm, 7, 5);
			assertEquals(2, rm.mng_obj.moveIndex);
			tap(lb, rm, 1, 5);
			assertEquals(1, rm.mng_obj.moveIndex);
			//横划：按下处（左半）先退一步，再右划两格进两步
			float y = rm.mng_obj.boardView.getHeight() / 2f;
			rm.mng_obj.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, y, 0));
			rm.mng_obj.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 80, y, 0));
			assertEquals(2, rm.mng_obj.moveIndex);

			// In try mode red's piece goes from (0, 9) to (0, 8) outside the record. Return
			// restores the live position, including M3's last move to (6, 7), and a live 20101
			// from u3003 is applied after that.
			click(lb, rm.btn_lk_dsttrygo);
			tap(lb, rm, 0, 9);
			tap(lb, rm, 0, 8);
			assertTrue(piece(rm, 0, 8) && shows(lb, "|结束试下|"));
			click(lb, rm.btn_lk_dstreturn);
			assertTrue(piece(rm, 0, 9) && !piece(rm, 0, 8) && piece(rm, 6, 7));
			lb.send(move(1005, "u3003", 590, 1, 2, 1, 6));
			assertTrue(piece(rm, 1, 6) && !piece(rm, 1, 2));
		}
	}

	@Test
	public void changeRoomSendsAndCloses() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send(msg(20201, "1002"));
			click(lb, ((SCCRmNmGm) BasicAppUtil.get_Room(1002)).btn_lk_dchgrm);
			assertEquals("{\"op\":23102,\"flag\":0,\"body\":1002}", lb.expect(23102));
			assertNull(BasicAppUtil.get_Room(1002));
		}
	}

	@Test
	public void spectatorsSeeTakeBackAndDrawNotices() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = lookOn(lb, 3, M3);
			lb.send(msg(20122, ids(1005, "u3003")));
			assertTrue(shows(lb, "|【李四】请求悔棋|"));
			// The agreed take-back removes the last two moves of M3, the same position as after
			// the take-back between players in takeBackAskedAndAnswered.
			lb.send(msg(20123, ids(1005, "u2002", "true")));
			assertTrue(shows(lb, "|【张三】同意悔棋|"));
			assertTrue(piece(rm, 1, 0) && piece(rm, 7, 9) && !piece(rm, 6, 7));
			lb.send(msg(20128, ids(1005, "u2002")));
			assertTrue(lb.screenText(), shows(lb, "|【张三】提出和棋|"));
			lb.send(msg(20129, ids(1005, "u3003", "false")));
			assertTrue(shows(lb, "|【李四】拒绝和棋|"));
		}
	}

	//谁在何时可以点什么：悔棋要有次数、两步以上且轮到本方；求和要轮到本方且不满三次；对话框开着时棋盘不接受点击、钟停
	@Test
	public void buttonsAndBoardFollowTurnAllowanceOffersAndDialogs() throws Exception {
		try (Loopback lb = new Loopback()) {
			// With M2 red (own) is to move and both counters leave room, so both buttons start
			// enabled. Zeroing prm_gm_regtct and setting prm_gm_stfapct to 3 turns them off on the
			// next set_ButtonsEnb.
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, M2);
			assertTrue(rm.btn_gm_aprgt.isEnabled() && rm.btn_gm_apstf.isEnabled());
			rm.prm_gm_regtct = 0;
			rm.prm_gm_stfapct = 3;
			rm.set_ButtonsEnb();
			assertFalse(rm.btn_gm_aprgt.isEnabled() || rm.btn_gm_apstf.isEnabled());

			// While the surrender dialog is open, a tap on (7, 9) selects nothing and the clock
			// stands. Closing with no restarts it, and the same tap selects.
			click(lb, rm.btn_gm_surrend);
			tap(lb, rm, 7, 9);
			assertEquals(-1, rm.mng_obj.selectedPoint.x);
			assertFalse(rm.tmRunning);
			clickId(lb, rm, R.id.fmqry_btn_no);
			assertTrue(rm.tmRunning);
			tap(lb, rm, 7, 9);
			assertEquals(7, rm.mng_obj.selectedPoint.x);

			// After M3 it is the rival's turn, so both request buttons are off and an own piece
			// cannot be selected.
			SCCRmNmGm rm2 = resume(lb, 1004, false, 300, 200, M3);
			assertFalse(rm2.btn_gm_aprgt.isEnabled() || rm2.btn_gm_apstf.isEnabled());
			tap(lb, rm2, 0, 9);
			assertEquals(-1, rm2.mng_obj.selectedPoint.x);

			SCCRmNmGm lk = lookOn(lb, 3, M2);
			assertTrue(lk.btn_lk_dstudy.isEnabled() && !lk.btn_lk_dready.isEnabled() && !lk.btn_gm_surrend.isEnabled());
			lb.send(msg(20201, "1002"));
			SCCRmNmGm wt = (SCCRmNmGm) BasicAppUtil.get_Room(1002);
			assertTrue(wt.btn_lk_dready.isEnabled() && !wt.btn_lk_dstudy.isEnabled());
		}
	}

	//结果代码 → 文字与动画：{代码, 本方执黑, 文字开头, 动画上的字（null 为无动画，随即问是否再来一局）}
	@Test
	public void resultCodesGiveTextsAndAnimations() throws Exception {
		String[][] cases = { { "RM+", "false", "红方胜（将死）|【红方棋手】胜|", "" }, { "RL-", "false", "黑方胜（红方违规判负）|【张三】胜|", "" },
				{ "RR+", "true", "红方胜（黑方认输）|【张三】胜|", "黑方负" }, { "RE-", "true", "红方逃跑，黑方胜|【红方棋手】胜|", "黑方胜" },
				{ "ST", "false", "【 和棋 】|", "和棋" }, { "SJT", "false", "裁判判和|【 和棋 】|", "和棋" }, { "REVOKE", "false", "本局无效|", null } };
		try (Loopback lb = new Loopback()) {
			for (int i = 0; i < cases.length; i++) {
				// Each case uses its own room id from 1010 up, and exitRm_NoMsg closes it
				// afterwards so rooms do not mix. An empty string in the fourth column still means
				// the animation shows, with an empty text.
				SCCRmNmGm rm = resume(lb, 1010 + i, Boolean.parseBoolean(cases[i][1]), 300, 200, M2);
				lb.send(msg(20116, "{\"val_int\":" + (1010 + i) + ",\"val_str_1\":\"\",\"val_str_2\":\"" + cases[i][0] + "\"}"));
				assertTrue(lb.screenText(), lb.screenText().startsWith(cases[i][2]));
				String avi = ((android.widget.TextView) rm.view_avi.findViewById(R.id.fmavi_text)).getText().toString();
				assertEquals(cases[i][0], cases[i][3] != null, rm.view_avi.isShown());
				assertEquals(cases[i][0], cases[i][3] == null ? "" : cases[i][3], avi);
				assertEquals(cases[i][3] == null, shows(lb, "|是否再来一局？|"));
				rm.exitRm_NoMsg();
			}
		}
	}

	@Test
	public void resumeRunsTheClockOfTheSideToMove() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmNmGm rm = resume(lb, 1003, false, 300, 200, moves(7, 7, 4, 7));
			assertTrue(rm.mng_obj.isFirstSide());
			assertEquals(View.VISIBLE, rm.vpnl_gmope.getVisibility());
			lb.pump(2500);
			assertEquals(300, rm.prm_gm_tmfst.tm_remall);
			assertTrue(rm.prm_gm_tmsct.tm_remall <= 198);
			//没有规则的 20215 也回到对局
			lb.send(msg(20215, "{\"roomId\":1004,\"owner\":\"u1001\",\"rival\":\"u2002\",\"withdrawCount\":2,\"playRecord\":[],\"users\":[\"u1001\",\"u2002\"]}"));
			// prm_gm_regtct comes from withdrawCount 2 even though no rules were sent.
			assertEquals(2, ((SCCRmNmGm) BasicAppUtil.get_Room(1004)).prm_gm_regtct);
		}
	}}
