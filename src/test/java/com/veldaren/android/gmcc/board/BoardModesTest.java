package com.veldaren.android.gmcc.board;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.gmcc.chess.GmTimeSettings;
import com.veldaren.android.gmcc.chess.XiangqiGame;
import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;
import com.veldaren.android.gmcc.sview.SCCBoardView;
import com.veldaren.android.gmcc.sview.TYJStoneAviView;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardModesTest {
	//测试用房间：记录棋盘报来的本方走棋
	static class Room extends BasicGameRmSfc {
		final ArrayList<String[]> moves = new ArrayList<String[]>();

		@Override
		public void rmDoAction(int action_tp, String[] params) {
			if (action_tp == 2) {
				moves.add(params);
			}
		}
	}

	BasicActivity act;
	Room room;
	GameController normal;
	OnlineGameMode contest;
	LocalGameMode lookOn;

	@Before
	public void setUp() {
		act = Robolectric.setupActivity(BasicActivity.class);
		room = new Room();
		normal = new GameController(room, new SCCBoardView(act, null), new TYJStoneAviView(act, null));
		contest = new OnlineGameMode(room, new SCCBoardView(act, null), new TYJStoneAviView(act, null));
		lookOn = new LocalGameMode(room, new SCCBoardView(act, null), new TYJStoneAviView(act, null));
		for (GameBoardController c : new GameBoardController[] { normal, contest, lookOn }) {
			c.setViewSize(BasicActivity.getScreenWidth(), 2000);
		}
	}

	static void tap(GameBoardController c, int x, int y) {
		Point p = c.cellToScreen(x, y);
		int half = TSSCCDrawUtils.STSZ_UNT / 2;
		c.boardView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				c.offsetX + p.x + half, c.offsetY + p.y + half, 0));
	}

	static int pixel(GameBoardController c, Bitmap bmp, int x, int y) {
		Point p = c.cellToScreen(x, y);
		return bmp.getPixel(p.x + TSSCCDrawUtils.STSZ_UNT / 2, p.y + TSSCCDrawUtils.STSZ_UNT / 2);
	}

	static String position(XiangqiGame g) {
		StringBuilder sb = new StringBuilder();
		for (int x = 0; x < 9; x++)
			for (int y = 0; y < 10; y++)
				sb.append(g.board[x][y].mode).append(g.board[x][y].tmStep);
		return sb.toString();
	}

	//炮二平五、马8进7、马二进三
	static ArrayList record() {
		int[][] mv = { { 7, 7, 4, 7 }, { 7, 0, 6, 2 }, { 7, 9, 6, 7 } };
		ArrayList list = new ArrayList();
		for (int[] m : mv) {
			TCCGmStnRcdMsgObj o = new TCCGmStnRcdMsgObj();
			o.src_x = m[0];
			o.src_y = m[1];
			o.dst_x = m[2];
			o.dst_y = m[3];
			list.add(o);
		}
		return list;
	}

	//红兵(4,6)只能进到(4,5)：选中后标出这一格，点(4,4)被拒，点(4,5)走子并报给房间
	void seatedMove(GameBoardController c) {
		room.moves.clear();
		tap(c, 4, 6);
		assertEquals(new Point(4, 6), c.selectedPoint);
		assertNotEquals(pixel(c, c.baseBitmap, 4, 5), pixel(c, c.overlayBitmap, 4, 5));
		assertEquals(pixel(c, c.baseBitmap, 4, 4), pixel(c, c.overlayBitmap, 4, 4));
		tap(c, 4, 4);
		assertEquals(new Point(-1, -1), c.selectedPoint);
		assertTrue(c.boardState.board[4][6].isValid());
		tap(c, 4, 6);
		tap(c, 4, 5);
		assertEquals(1, room.moves.size());
		assertArrayEquals(new String[] { "1", "4", "6", "4", "5" }, room.moves.get(0));
		assertEquals(1, c.moveIndex);
		assertEquals(1, c.moveHistory.moves.size());
		assertTrue(c.boardState.board[4][5].isValid());
	}

	@Test
	public void seatedPlayerMovesAndTheRoomIsTold() {
		normal.assignSide(new GmTimeSettings(), BasicAppUtil.get_Self_UserId(), "other");
		seatedMove(normal);
		contest.startGame(new GmTimeSettings(), BasicAppUtil.get_Self_UserId(), "other");
		seatedMove(contest);
	}

	@Test
	public void endingTheGameLeavesTheSeat() {
		normal.assignSide(new GmTimeSettings(), "other", BasicAppUtil.get_Self_UserId());
		assertTrue(normal.isGmRunning() && normal.isSecondSide());
		normal.giveUp();
		assertFalse(normal.isGmRunning() || normal.hasSideChosen());
		contest.startGame(new GmTimeSettings(), "other", BasicAppUtil.get_Self_UserId());
		assertTrue(contest.isGmRunning() && contest.isWhiteRole());
		contest.setGameEnded();
		assertFalse(contest.isGmRunning() || contest.hasRole());
	}

	//末、前、首、后：局面与步数跟着记录走
	void navigate(GameBoardController c, Runnable first, Runnable prev, Runnable next, Runnable last) {
		assertEquals(3, c.moveIndex);
		assertTrue(c.boardState.board[6][7].isValid());
		prev.run();
		assertEquals(2, c.moveIndex);
		assertFalse(c.boardState.board[6][7].isValid());
		assertTrue(c.boardState.board[7][9].isValid());
		first.run();
		assertEquals(0, c.moveIndex);
		assertTrue(c.boardState.board[7][7].isValid() && c.boardState.board[7][0].isValid());
		next.run();
		assertEquals(1, c.moveIndex);
		assertTrue(c.boardState.board[4][7].isValid());
		assertFalse(c.boardState.board[7][7].isValid());
		last.run();
		assertEquals(3, c.moveIndex);
		assertTrue(c.boardState.board[6][7].isValid() && c.boardState.board[6][2].isValid());
	}

	@Test
	public void firstPreviousNextLastOverALoadedRecord() {
		normal.restoreGame(new GmTimeSettings(), "a", "b", true, "", record());
		navigate(normal, normal::undoAction, normal::redoAction, normal::undoMove2, normal::redoMove);
		contest.resumeGame(new GmTimeSettings(), "a", "b", true, "", record());
		navigate(contest, contest::stepBack, contest::stepForward3, contest::rewindOne3, contest::forwardOne);
		lookOn.loadRecord(false, record());
		navigate(lookOn, lookOn::stepBack, lookOn::movePrev, lookOn::forwardOne, lookOn::moveLast);
	}

	@Test
	public void moveAnimationEndsAndTheBoardIsRedrawn() throws InterruptedException {
		lookOn.loadRecord(false, record());
		lookOn.stepBack();
		lookOn.forwardOne();
		assertEquals(View.VISIBLE, lookOn.aviView.getVisibility());
		for (int i = 0; i < 200 && lookOn.aviView.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.INVISIBLE, lookOn.aviView.getVisibility());
		Bitmap cannon = TSSCCDrawUtils.getCCImg_Stone(lookOn.boardState.board[4][7]);
		assertEquals(cannon.getPixel(cannon.getWidth() / 2, cannon.getHeight() / 2),
				pixel(lookOn, lookOn.baseBitmap, 4, 7));
		assertEquals(pixel(lookOn, lookOn.background_board, 7, 7), pixel(lookOn, lookOn.baseBitmap, 7, 7));
	}

	@Test
	public void tryModeStartsFromTheShownPositionAndReturnsToIt() {
		lookOn.loadRecord(false, record());
		lookOn.movePrev();
		String shown = position(lookOn.boardState);
		assertTrue(lookOn.startRewind());
		tap(lookOn, 0, 9);
		tap(lookOn, 0, 8);
		assertTrue(lookOn.boardState.board[0][8].isValid());
		assertEquals(1, lookOn.pendingMoves);
		assertTrue(lookOn.finishRewind());
		assertEquals(shown, position(lookOn.boardState));
		assertEquals(2, lookOn.moveIndex);
		assertTrue(lookOn.isModePlay());
	}
}
