/*
 * Drives a look-on room through the loopback, from room messages to what it shows. 21158 and 21500
 * open a room and 21507 refreshes it, each with a status, a result and the move record. Later
 * messages add single moves, take moves back, update names and end the game. Helpers build these
 * JSON lines, wait until room 3001 is registered, test a board square for a piece, and tap a cell
 * once the move animation has ended; button clicks cover browsing, trying moves, returning and
 * changing room.
 */
package com.veldaren.android.gmcc.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.board.LocalGameMode;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SCCRmBocLkOnTest {
	//炮二平五、马8进7、马二进三
	static final String MOVES = "{\"startX\":7,\"startY\":7,\"endX\":4,\"endY\":7},{\"startX\":7,\"startY\":0,\"endX\":6,\"endY\":2},"
			+ "{\"startX\":7,\"startY\":9,\"endX\":6,\"endY\":7}";

	static String msg(int op, String body) {
		return "{\"op\":" + op + ",\"flag\":0,\"body\":" + body + "}";
	}

	static String room(int op, int status, String result, String moves) {
		// The two open messages spell their fields differently: 21158 uses Level, gameName, note
		// and record, the others Team, matchName, location and records, so one builder serves
		// both.
		String lv = op == 21158 ? "Level" : "Team";
		return msg(op, "{\"roomId\":3001,\"advanceName\":\"甲\",\"advance" + lv + "\":\"九段\",\"backName\":\"乙\",\"back" + lv
				+ "\":\"八段\",\"" + (op == 21158 ? "gameName" : "matchName") + "\":\"决赛\",\"" + (op == 21158 ? "note" : "location")
				+ "\":\"北京\",\"status\":" + status + ",\"result\":\"" + result + "\",\"users\":[\"u3003\"],\"record"
				+ (op == 21158 ? "" : "s") + "\":[" + moves + "]}");
	}

	//21501：一步直播着法
	static String move(int sx, int sy, int dx, int dy) {
		// Live moves use lower-case roomid and scr/dst keys, unlike the room records.
		return msg(21501, "{\"roomid\":3001,\"scrx\":" + sx + ",\"scry\":" + sy + ",\"dstx\":" + dx + ",\"dsty\":" + dy + "}");
	}

	static SCCRmBocLkOn open(Loopback lb, String line) throws Exception {
		lb.send(line);
		// Polls until room 3001 is registered, then returns it cast to the look-on type.
		lb.until(() -> BasicAppUtil.get_Room(3001) != null);
		return (SCCRmBocLkOn) BasicAppUtil.get_Room(3001);
	}

	static boolean piece(SCCRmBocLkOn rm, int x, int y) {
		return rm.mng_obj.boardState.board[x][y].isValid();
	}

	static boolean redFocused(SCCRmBocLkOn rm) {
		// Red is read as focused when the first user panel has any background set.
		return rm.vpnl_gmusif.findViewById(R.id.usifpnlfst).getBackground() != null;
	}

	//走棋动画结束后才接受点击
	static void tap(Loopback lb, SCCRmBocLkOn rm, int x, int y) throws Exception {
		lb.until(() -> !rm.mng_obj.aviView.isShown());
		// Cell centre in view coordinates: board offset, plus the border, plus x or y cells of
		// STSZ_UNT, plus half a cell.
		int px = rm.mng_obj.offsetX + TSSCCDrawUtils.DW_STBGPT + x * TSSCCDrawUtils.STSZ_UNT + TSSCCDrawUtils.STSZ_UNT / 2;
		int py = rm.mng_obj.offsetY + TSSCCDrawUtils.DW_STBGPT + y * TSSCCDrawUtils.STSZ_UNT + TSSCCDrawUtils.STSZ_UNT / 2;
		rm.mng_obj.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, px, py, 0));
		// Lets the touch and its effects run on the loop before the caller checks the board.
		lb.pump(300);
	}

	@Test
	public void liveRoomOpensAtItsLastMove() throws Exception {
		try (Loopback lb = new Loopback()) {
			// Status 2 loads the whole record and stops at its last move, index 3.
			SCCRmBocLkOn rm = open(lb, room(21158, 2, "", MOVES));
			assertEquals(3, rm.mng_obj.moveIndex);
			assertTrue(piece(rm, 4, 7) && piece(rm, 6, 7));
			assertTrue(rm.is_InGmPlaying());
			// The text runs game name, note, both names with their ranks, then the study and
			// change-room buttons.
			assertTrue(lb.screenText(), lb.screenText().startsWith("决赛|北京|甲|九段|乙|八段|研究|换桌|"));
		}
	}

	@Test
	public void finishedRoomShowsResultAndRefreshReplacesIt() throws Exception {
		try (Loopback lb = new Loopback()) {
			// Status 3 with result 1 names the first player as winner in place of the note.
			SCCRmBocLkOn rm = open(lb, room(21500, 3, "1", MOVES));
			assertEquals(3, rm.mng_obj.moveIndex);
			assertTrue(lb.screenText(), lb.screenText().startsWith("决赛|【甲】胜|"));
			// The refresh drops the last move, so the index falls to 2 and the game is live again.
			lb.send(room(21507, 2, "", MOVES.substring(0, MOVES.lastIndexOf(",{"))));
			assertEquals(2, rm.mng_obj.moveIndex);
			assertTrue(rm.is_InGmPlaying());
			assertTrue(lb.screenText(), lb.screenText().startsWith("决赛|北京|"));
		}
	}

	@Test
	public void infoUpdatesAndTheirGameOverMark() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmBocLkOn rm = open(lb, room(21158, 2, "", MOVES));
			// 21122 replaces names, ranks, game name and note in the shown text.
			lb.send(msg(21122, "{\"roomid\":3001,\"usnkfst\":\"丙\",\"levelfst\":\"七段\",\"usnksct\":\"丁\",\"levelsct\":\"六段\","
					+ "\"gmname\":\"半决赛\",\"gmothernote\":\"上海\"}"));
			assertTrue(lb.screenText(), lb.screenText().startsWith("半决赛|上海|丙|七段|丁|六段|"));
			// 21505 carries team names and end mark 2, which names the second player winner and
			// stops play.
			lb.send(msg(21505, "{\"roomid\":3001,\"usnkfst\":\"丙\",\"usgrpfst\":\"甲队\",\"usnksct\":\"丁\",\"usgrpsct\":\"乙队\","
					+ "\"gmname\":\"半决赛\",\"gmothernote\":\"\",\"rmstatus\":3,\"gmovermark\":\"2\"}"));
			assertTrue(lb.screenText(), lb.screenText().startsWith("半决赛|【丁】胜|丙|甲队|丁|乙队|"));
			assertFalse(rm.is_InGmPlaying());
		}
	}

	@Test
	public void liveMovesShowAndThoseWhileBrowsingShowOnReturn() throws Exception {
		try (Loopback lb = new Loopback()) {
			// Status 1 opens a room with no moves.
			SCCRmBocLkOn rm = open(lb, room(21158, 1, "", ""));
			lb.send(msg(21123, "3001"));
			// The move in 21124 sits under a position key; with the 21501 move after it, each side
			// has moved once.
			lb.send(msg(21124, "{\"roomid\":3001,\"position\":{\"scrx\":7,\"scry\":7,\"dstx\":4,\"dsty\":7}}"));
			lb.send(move(7, 0, 6, 2));
			assertTrue(piece(rm, 4, 7) && piece(rm, 6, 2));
			assertTrue(lb.screenText(), lb.screenText().contains("|步数　红方 : 1 ; 黑方 : 1|"));
			// After black's move it is red's turn, shown on the first panel.
			assertTrue(redFocused(rm));

			rm.btn_lk_dstudy.performClick();
			// While browsing one move back, a new live move is only recorded: neither (6,2) nor
			// (6,7) shows a piece.
			rm.btn_lk_mvprs.performClick();
			lb.send(move(7, 9, 6, 7));
			assertFalse(piece(rm, 6, 2) || piece(rm, 6, 7));
			// Returning to look-on goes to the newest move, including the one that came while
			// browsing.
			rm.btn_lk_dstreturn.performClick();
			assertTrue(piece(rm, 6, 2) && piece(rm, 6, 7));
			lb.send(move(1, 0, 2, 2));
			assertTrue(piece(rm, 2, 2));
			assertTrue(redFocused(rm));
		}
	}

	@Test
	public void liveTakeBacks() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmBocLkOn rm = open(lb, room(21158, 2, "", MOVES));
			// 21125 takes back red's horse move, leaving one move per side.
			lb.send(msg(21125, "3001"));
			assertTrue(piece(rm, 7, 9) && !piece(rm, 6, 7));
			assertTrue(lb.screenText(), lb.screenText().contains("|步数　红方 : 1 ; 黑方 : 1|"));
			assertTrue(redFocused(rm));
			// 21502 takes back val_int_2 moves at once, here both moves that remain.
			lb.send(msg(21502, "{\"val_int_1\":3001,\"val_int_2\":2}"));
			assertTrue(piece(rm, 7, 7) && piece(rm, 7, 0) && !piece(rm, 4, 7));
			assertTrue(lb.screenText(), lb.screenText().contains("|步数　红方 : 0 ; 黑方 : 0|"));
			lb.send(move(1, 7, 4, 7));
			// After red's cannon move it is black's turn, so the first panel loses focus.
			assertTrue(piece(rm, 4, 7) && !redFocused(rm));
			assertTrue(lb.screenText(), lb.screenText().contains("|步数　红方 : 1 ; 黑方 : 0|"));
		}
	}

	@Test
	public void gameOverShowsResultAndAnimation() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmBocLkOn rm = open(lb, room(21158, 2, "", MOVES));
			// 21152 ends the game with result 1 and a reason, which is appended to the winner
			// text.
			lb.send(msg(21152, "{\"val_int_1\":3001,\"val_str_2\":\"超时\",\"val_int_2\":1}"));
			assertTrue(lb.screenText(), lb.screenText().startsWith("决赛|【甲】胜。超时|"));
			assertTrue(rm.view_avi.isShown());
			assertFalse(rm.is_InGmPlaying());
			// Study stays enabled once the game is over.
			assertTrue(rm.btn_lk_dstudy.isEnabled());
		}
	}

	@Test
	public void browseTryReturnAndChangeRoom() throws Exception {
		try (Loopback lb = new Loopback()) {
			// Result 3 on a finished room; study is available straight away.
			SCCRmBocLkOn rm = open(lb, room(21500, 3, "3", MOVES));
			rm.btn_lk_dstudy.performClick();
			assertTrue(rm.vpnl_lkstudy.isShown() && !rm.vpnl_lookon.isShown());
			rm.btn_lk_mvfst.performClick();
			assertTrue(piece(rm, 7, 7) && piece(rm, 7, 0) && piece(rm, 7, 9));
			rm.btn_lk_mvnxt.performClick();
			assertTrue(piece(rm, 4, 7) && piece(rm, 7, 0));
			// Trying moves relabels the button, and clicking it again restores the browsed
			// position.
			rm.btn_lk_dsttrygo.performClick();
			assertEquals("结束试下", rm.btn_lk_dsttrygo.getText().toString());
			// The black horse from (1,0) to (2,2), tapped as its source cell, then its target
			// cell.
			tap(lb, rm, 1, 0);
			tap(lb, rm, 2, 2);
			assertTrue(piece(rm, 2, 2) && !piece(rm, 1, 0));
			rm.btn_lk_dsttrygo.performClick();
			assertTrue(piece(rm, 1, 0) && !piece(rm, 2, 2));
			// Last move, then one back: red's second horse returns to (7,9).
			rm.btn_lk_mvend.performClick();
			assertTrue(piece(rm, 6, 7) && piece(rm, 6, 2));
			rm.btn_lk_mvprs.performClick();
			assertTrue(piece(rm, 7, 9) && !piece(rm, 6, 7));
			rm.btn_lk_dstreturn.performClick();
			assertTrue(rm.vpnl_lookon.isShown() && piece(rm, 6, 7));

			// Changing room sends 23102 with the room id and unregisters the room.
			rm.btn_lk_dchgrm.performClick();
			assertEquals("{\"op\":23102,\"flag\":0,\"body\":3001}", lb.expect(23102));
			assertNull(BasicAppUtil.get_Room(3001));
		}
	}

	//状态 → 载入的棋谱：1 未开始（不载入），2 直播中，其余为已结束
	@Test
	public void statusGivesLoadedRecord() throws Exception {
		try (Loopback lb = new Loopback()) {
			// Status 1 loads no moves and leaves study disabled.
			SCCRmBocLkOn rm = open(lb, room(21500, 1, "", MOVES));
			assertFalse(rm.is_InGmActived() || rm.btn_lk_dstudy.isEnabled());
			assertEquals(0, rm.mng_obj.moveHistory.moves.size());
			lb.send(room(21507, 2, "", MOVES));
			// Status 2 puts the board in review, and the room stores 3; status 5 gives play mode,
			// stores 4 and loads all three moves.
			assertEquals(LocalGameMode.REVIEWING, rm.mng_obj.state);
			assertTrue(rm.mng_obj.isModeReview() && rm.btn_lk_dstudy.isEnabled());
			assertEquals(3, rm.prm_gm_status);
			lb.send(room(21507, 5, "", MOVES));
			assertEquals(LocalGameMode.PLAYING, rm.mng_obj.state);
			assertTrue(rm.mng_obj.isModePlay());
			assertEquals(4, rm.prm_gm_status);
			assertEquals(3, rm.mng_obj.moveIndex);
		}
	}

	//结果值 → 文字与动画：1 先手胜，2 后手胜，3 和棋，其余无结果
	@Test
	public void resultCodeGivesText() throws Exception {
		try (Loopback lb = new Loopback()) {
			SCCRmBocLkOn rm = open(lb, room(21158, 2, "", MOVES));
			TextView anim = (TextView) rm.view_avi.findViewById(R.id.fmavi_text);
			// dGm_Over takes a result value and a reason; 2 names the second player in the info
			// text and shows black winning in the animation.
			rm.dGm_Over("2", "");
			assertEquals("【乙】胜", rm.txv_gmif.getText().toString());
			assertEquals("黑方胜", anim.getText().toString());
			rm.dGm_Over("3", "");
			assertEquals("【 和棋 】", rm.txv_gmif.getText().toString());
			assertEquals("和棋", anim.getText().toString());
			// After the room releases its resources, a result with no winner hides the info text
			// and no animation shows.
			rm.exitRm_DoReleaseRes();
			rm.dGm_Over("0", "");
			assertEquals(View.GONE, rm.txv_gmif.getVisibility());
			assertFalse(rm.view_avi.isShown());
		}
	}
}
