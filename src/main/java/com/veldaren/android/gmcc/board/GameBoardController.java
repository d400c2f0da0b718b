/*
 * Drives a Xiangqi board view. It keeps the engine board (boardState) in step with a recorded move
 * list (moveHistory) through moveIndex, and it paints into two bitmaps. baseBitmap holds the board
 * with its pieces. overlayBitmap is a full copy of baseBitmap with selection and last-move marks
 * drawn on top. A played move goes through moveStone: it clears the source cell in baseBitmap,
 * then either animates the piece via moveCursor and a periodic RedrawTask until drawCurrentFrame
 * stamps it into baseBitmap, or draws it at once. Moves made while rewinding are counted in
 * pendingMoves so flushPending can undo them.
 */
package com.veldaren.android.gmcc.board;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.def.util.ThreadUtil;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.chess.BoardUtil;
import com.veldaren.android.gmcc.chess.GameRecord;
import com.veldaren.android.gmcc.chess.MoveRecord;
import com.veldaren.android.gmcc.chess.PieceState;
import com.veldaren.android.gmcc.chess.XiangqiGame;
import com.veldaren.android.gmcc.sview.SCCBoardView;
import com.veldaren.android.gmcc.sview.TYJStoneAviView;
import com.veldaren.android.gmcc.util.StoneMove;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import java.util.ArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Handles touch and long-click events for the board view and owns all board drawing, history
 * navigation and move sounds; setViewSize must size the board before any cell-to-screen mapping
 * gives meaningful positions.
 */
public class GameBoardController implements View.OnLongClickListener,
		View.OnTouchListener {
	/**
	 * Modes are only compared for equality. The constructor starts with -1, which matches none of
	 * them until a setter runs.
	 */
	private static final int MODE_IDLE = 2;
	private static final int MODE_EDIT = 4;

	private static final int MODE_ANALYSE = 9;
	private static final int MODE_PLAY = 10;
	private static final int MODE_REWIND = 11;

	public BasicGameRmSfc gameRoom;
	public SCCBoardView boardView;
	public TYJStoneAviView aviView;
	
	protected int mode;
	
	public Paint paint;
	
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	
	public int viewWidth, viewHeight;
	
	/**
	 * Anything drawn only on overlayBitmap is lost on the next copyBaseToOverlay, so the last-move
	 * marks are redrawn after every copy.
	 */
	public Bitmap baseBitmap = null;		/*棋子图层*/
	public Bitmap overlayBitmap = null;		/*选中与走子标记图层*/
	
	private Rect boardRect = new Rect(0, 0, 0, 0);
	/**
	 * Set to one piece-sized square at the animated piece's current view position on each
	 * animation step.
	 */
	public Rect dirtyRect = new Rect(0, 0, 0, 0);

	/**
	 * Position of the latest ACTION_DOWN. lastTouchX is -1 between gestures and then holds the x
	 * at which the last whole-cell horizontal drag was reported.
	 */
	public int touchDownX = -1;
	public int touchDownY = -1;
	public int lastTouchX = -1;

	public StoneMove moveCursor = new StoneMove();
	public boolean needsSound = false;
	
	/**
	 * Handle of the periodic RedrawTask. It is null while no animation runs.
	 */
	private ScheduledFuture animTask;
	
	/**
	 * Top-left of the board inside the view. screenToBoard subtracts these offsets, and
	 * startMoveAnimation adds them, because cellToScreen returns bitmap-relative positions.
	 */
	public int offsetX, offsetY;  
	
	/**
	 * Number of moveHistory entries currently applied to boardState; 0 is the start position.
	 */
	public int moveIndex;         // 当前的步数位置
	/**
	 * Moves played on the board during rewind mode, each of which flushPending undoes.
	 */
	public int pendingMoves;
	public GameRecord moveHistory = new GameRecord();   // 所有走棋信息来自这里
	
	/**
	 * When false, cellToScreen, screenToBoard and the animation endpoints are mirrored through
	 * BoardUtil.flipPoint.
	 */
	private boolean boardFlipped = true;      //为false时，显示坐标需要翻转
	
	public Point selectedPoint = new Point(-1, -1);  //前次选择的坐标，用于判定是否可以直接移动棋子
	
	/**
	 * Flipped on every step forward or back. syncTurn recomputes it from moveIndex parity.
	 */
	public boolean isRedTurn = true;
	
	public XiangqiGame boardState;
	
	/**
	 * Registers itself as mng_obj on both views and as the board view's touch and long-click
	 * listener. It then creates a fresh engine board.
	 */
	public GameBoardController(BasicGameRmSfc gameRoom, SCCBoardView boardView, TYJStoneAviView aviView) {
		this.gameRoom = gameRoom;
		this.boardView = boardView;
		
		this.aviView = aviView;
		
		boardView.mng_obj = this;
		aviView.mng_obj = this;
		
		this.boardView.setOnTouchListener(this);
		this.boardView.setOnLongClickListener(this);
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		
        boardFlipped = true;
        
        boardState = new XiangqiGame();		/*引擎棋盘，用于规则检测*/
        
        mode = -1;
	}
	
	/**
	 * Runs once for each RedrawHandler message. While moveCursor.advance() reports more steps,
	 * only the animation view is invalidated. When it returns false, the timer is stopped,
	 * needsSound is set so the final frame plays the result sound, and drawCurrentFrame commits
	 * the piece.
	 */
	void onAnimTick(){
		if (moveCursor.advance()) {
			dirtyRect.set(moveCursor.curPos.x, moveCursor.curPos.y, moveCursor.curPos.x+TSSCCDrawUtils.STSZ_DW_UNT, moveCursor.curPos.y+TSSCCDrawUtils.STSZ_DW_UNT);
			aviView.invalidate();	//只更新动画控件
		} else {
			if (animTask != null) {
				animTask.cancel(true); // stop the timer!
				animTask = null;
			}
			needsSound = true;

			drawCurrentFrame();			//动画结束，绘制最终的一帧
		}
	}

	/**
	 * stOld and stNew are board cells. The start is converted to view coordinates, and the cells
	 * are mirrored when the board is shown reversed, so moveCursor works in display space. The
	 * overlay is refreshed from baseBitmap, whose source cell was already cleared, before the
	 * animation view is shown. The timer starts immediately and repeats every moveCursor.stepDelay
	 * ms.
	 */
	private void startMoveAnimation(Point stOld, Point stNew, Bitmap bmp, int moveResult) {
		/*取得起始坐标*/
		Point startPos = cellToScreen(stOld.x, stOld.y);
		startPos.set(startPos.x + offsetX, startPos.y + offsetY);

		// 启动动画类
		if (boardFlipped) {
			moveCursor.start(startPos, stOld, stNew, bmp, moveResult);
		} else {
			/* 背景翻转，要将其数据单元的坐标反向。*/
			moveCursor.start(startPos, BoardUtil.flipPoint(stOld),
					BoardUtil.flipPoint(stNew), bmp, moveResult);
		}

		// 预绘制背景到overlay上。
		copyBaseToOverlay();
		// 设置动画的重绘区域
		dirtyRect.set(moveCursor.curPos.x, moveCursor.curPos.y,
				moveCursor.curPos.x + TSSCCDrawUtils.STSZ_DW_UNT, moveCursor.curPos.y+ TSSCCDrawUtils.STSZ_DW_UNT);
		boardView.invalidate();

		aviView.setVisibility(View.VISIBLE); // 显示AviView控件

		// Cancels any earlier timer so that only one RedrawTask drives moveCursor.
		if (animTask != null) {
			animTask.cancel(true); // stop the timer!
			animTask = null;
		}

		// 按moveCursor.stepDelay的周期触发重绘
		animTask = ThreadUtil.scheduleAtFixedRate(
				new RedrawTask(this), 0,
				moveCursor.stepDelay, TimeUnit.MILLISECONDS);
	}
	
	public void setModeSetup() {
		mode = MODE_EDIT;
	}

	public void setModeIdle() {
		mode = MODE_IDLE;
	}

	public boolean isModeIdle() {
		return mode == MODE_IDLE;
	}
	
	public boolean isModePlay() {
		return mode == MODE_PLAY;
	}
	
	public boolean isModeRewind() {
		return mode == MODE_REWIND;
	}
	
	public boolean isModeReview() {
		return mode == MODE_ANALYSE;
	}

	public void resetMode() {
		mode = MODE_IDLE;
	}
	protected void setModeReview() {
		mode = MODE_ANALYSE;
	}
	
	protected void setModePlay() {
		mode = MODE_PLAY;
	}
	
	/**
	 * 清除所有的历史记录
	 */
	public void clearHistory() {
		moveHistory.clearAll();
		moveIndex = 0;
		pendingMoves = 0;
	}
	
	// 重现之前的记录
		public boolean replayAll() {
			isRedTurn = true;
			moveIndex = 0;
			fastForward();
			return true;
		}
		
	/**
	 * 根据已知落子数，同步轮转顺序。
	 */
	public void syncTurn() {
		isRedTurn = true;
		if (moveIndex > 0)
			isRedTurn = (moveIndex % 2 == 0);
	}

	/**
	 * 是否播放或者重看模式。
	 * @return true为可撤销状态
	 */
	public boolean isPlayingOrReviewing() {
		return isModePlay() || isModeReview();
	}

	/**
	 * 进行倒退状态的初始化工作。
	 * @return true为成功进入倒退状态。
	 */
	public boolean startRewind() {
		boolean ret = false;
		if (isPlayingOrReviewing()) {
			mode = MODE_REWIND;
			pendingMoves = 0;

			syncTurn();
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 取消当前倒退操作，重置为进行状态。
	 * @return true为成功返回播放状态。
	 */
	public boolean finishRewind(){
		boolean ret = false;
		
		if (mode == MODE_REWIND) {
			flushPending();		//归还欠的棋
			
			mode = MODE_PLAY;
			refreshOverlay();
			ret = true;
			
			selectedPoint.set(-1,-1);
		}
		
		return ret;
	}
	
	/**
	 * 取消当前倒退操作（还欠棋），尝试返回播放状态。
	 * @return true为成功返回播放状态。
	 */
	public boolean tryFinishRewind(){
		finishRewind();		
		return mode == MODE_PLAY;
	}

	/**
	 * 在引擎棋盘上执行下一步历史走子，不重绘。
	 */
	protected void stepForward() {
		int nMaxCnt = moveHistory.moves.size();
		if (nMaxCnt < 1) {
			// Nothing to do...
			return;
		}
		
		if (moveIndex < nMaxCnt) {
			MoveRecord actRec = ((MoveRecord) moveHistory.moves.get(moveIndex));
			moveIndex++;
			isRedTurn = !isRedTurn;
			if (actRec == null) {
				// Nothing to do...
				
			}
			else {
				boardState.applyMove(actRec.src, actRec.dst);
			}
		}
	}

	// 在引擎棋盘上回退一步，不重绘
	protected void stepBackward() {
		if (moveHistory.moves.size() < 1) {
			// Nothing to do...
			return;
		}

		if (moveIndex > 0) {
			boardState.undoMove();
			
			moveIndex--;
			isRedTurn = !isRedTurn;
		}
	}
	
	/**
	 * 按历史记录走下一步（带绘制）。
	 */
	public void playNext() {
		advanceMove(true);
	}
	
	/**
	 * Drawing happens inside undoMove, which repaints only the two cells the move touched.
	 */
	public void rewindOne(){
		if (moveIndex > 0) {
			moveIndex--;
			undoMove();
		}
	}
	
	/**
	 * If moveIndex is already at the end, only the turn is synced, with no redraw or sound.
	 * Otherwise the remaining moves are applied silently, followed by one full redraw and one move
	 * sound.
	 */
	public void fastForward(){
		int nMaxCnt = moveHistory.moves.size();

		if (nMaxCnt < 1) {
			// Nothing to do...
			return;
		}
		
		if (moveIndex >= nMaxCnt){
			syncTurn();
			return; 
		}
		
		while (moveIndex < nMaxCnt) {
			stepForward();
		}
		redrawBoard();
		
		playMoveSound();
		
		syncTurn();
	}
	
	/**
	 * 回到初始局面并重绘。
	 */
	public void restart(){
		if (moveIndex > 0) {
			moveIndex = 0;			
			isRedTurn = true;
			boardState.setupStartPosition();
			redrawBoard();			
		}
	}
	
	/**
	 * Each pending move is undone with its own partial redraw, and the turn flips once per undo.
	 */
	public void flushPending(){
		while(pendingMoves > 0) {
			undoMove();
			pendingMoves--;
			isRedTurn = !isRedTurn;
		}
	}
	
	public void flushOnePending() {
		if (pendingMoves > 0) {
			undoMove();
			pendingMoves--;
			isRedTurn = !isRedTurn;
		}	
	}

	/**
	 * 停止走子动画，并把移动结束后的棋子绘制到底图上。
	 */
	protected void drawCurrentFrame() {
		if (animTask != null) {
			animTask.cancel(true); // stop the timer!
			animTask = null;
		}

		if (moveCursor.active) {
			// 基础背景板
			Point st = moveCursor.endPos;
			Canvas canvas = new Canvas(baseBitmap);
			canvas.setDrawFilter(drawFilter);
			
			if (!this.boardFlipped)
				st = BoardUtil.flipPoint(st);
			
			drawBoardBackground(canvas, paint, st.x, st.y);

			drawStone(canvas, paint, st.x, st.y, boardState.board[st.x][st.y]);

			// 绘制到overlay上。
			copyBaseToOverlay();

			// 重画上一步的走子标记
			drawLastMoveOverlay(paint);

			// Update As Whole
			boardView.invalidate();
			
			// needsSound is set only by onAnimTick, so an animation cut short by moveStone or
			// undoMove completes without a sound.
			if (needsSound) {
				// moveResult carries the tryMove result: 2 plays the capture sound, 3 plays the
				// check sound.
				if (moveCursor.moveResult == 2)
					playEatSound();
				else if (moveCursor.moveResult == 3)
					playCheckSound();
				else
					playMoveSound();
			}
			needsSound = false;

			moveCursor.reset();

			aviView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 按视图的实际大小初始化棋盘尺寸与偏移。
	 */
	public void setViewSize(int _viewWid, int _viewHei) {
		this.viewWidth = _viewWid;
		this.viewHeight = _viewHei;

		boolean isLandscape = TSSCCDrawUtils.set_BoardCCStUnit_Real(_viewWid, _viewHei);
		background_board = TSSCCDrawUtils.getCCImg_Board();
		offsetY = (viewHeight - TSSCCDrawUtils.BOARD_CC_HEIGHT) / 2;
		
		if (isLandscape) {
			offsetX = (viewWidth - TSSCCDrawUtils.BOARD_CC_WIDTH) / 2;
		}
		else {
			offsetX = 2;
		}
		
		boardRect.set(0, 0, background_board.getWidth(), background_board.getHeight());
		
		// Existing layers are dropped and rebuilt at the new size through redrawBoard and
		// initBitmaps. Layers that were never created are left for initBitmaps to make later.
		if (baseBitmap != null || overlayBitmap != null) {
			baseBitmap = null;
			overlayBitmap = null;
			System.gc();
			
			redrawBoard();
		}
	}
	
	/**
	 * 显示用户选择的棋子及其所有可行走法。
	 * 
	 * @param xc
	 *            新选择的棋子的横坐标
	 * @param yc
	 *            新选择的棋子的纵坐标
	 * @param drawst 所有可行走法(null表示没有)
	 */
	public void selectStone(int xc, int yc, ArrayList drawst) {
		Point draw;

		/*以前是否有选中标记需要清除*/
		boolean bKeepOld = false;

		// Recopying the base wipes the previous selection's marks from the overlay.
		if (BoardUtil.isOnBoard(selectedPoint.x, selectedPoint.y)) {
			copyBaseToOverlay();
			bKeepOld = true;
		}
		
		boolean bSelected = (BoardUtil.isOnBoard(xc, yc))
				&& (drawst != null && drawst.size() > 0);
		
		if (bSelected) {
			selectedPoint.set(xc,yc);
		}
		else {
			selectedPoint.set(-1, -1);
		}

		if (!bSelected) {
			if (bKeepOld) {
				drawLastMoveOverlay(paint);
				boardView.invalidate();
			}
			return;
		}

		Canvas canvas = new Canvas(overlayBitmap);
		canvas.setDrawFilter(drawFilter);
	
		// 显示所有可行走法
		for(Object obj : drawst) {
			draw = (Point)obj;
			if (draw != null) {
				drawStartPoint(canvas, paint, draw.x, draw.y);
			}
		}
		
		//还原以前刚刚移动过的标记
		re_ResStatus_Self(canvas, paint);
		
		// The piece is read from boardState, so xc and yc are board coordinates, not display ones.
		Bitmap cover = TSSCCDrawUtils.getCCImg_Stone_X(boardState.board[xc][yc]);
		drawHighlight(canvas, paint, xc, yc, cover);

		playSelectSound();
		
		// 更新到当前View中
		boardView.invalidate();
	}
	
	/**
	 * Same as drawLastMoveOverlay, but it draws onto a canvas the caller supplies.
	 */
	protected void re_ResStatus_Self(Canvas canvas, Paint paint){
		// 还原以前刚刚移动过的标记
		MoveRecord cur = getLastMove();
		if (cur != null) {
			drawMoveMarks(canvas, paint, cur.src.x, cur.src.y, cur.dst.x, cur.dst.y);
		}
	}
		
	protected void drawStartPoint(Canvas canvas, Paint paint, int _x, int _y) {
		drawBitmapAt(canvas, paint, _x, _y, TSSCCDrawUtils.getCCImg_StPoint());
	}
	
	protected void drawMoveMarks(Canvas canvas, Paint paint, int xc, int yc, int nx, int ny) {
		{
			/* 显示原位置和目标点两个标记 */
			Bitmap bmp = TSSCCDrawUtils.getCCImg_StMvLst();
			drawMarkerAt(canvas, paint, xc, yc, bmp);
			drawMarkerAt(canvas, paint, nx, ny, bmp);
		}
	}
	
	/**
	 * Copies the same rectangle from bmp into the canvas. With the board background as bmp, this
	 * restores exactly that cell's patch of empty board.
	 */
	protected void drawCellBitmap(Canvas canvas, Paint paint, int _col, int _row, Bitmap bmp) {
		// 绘制于指定坐标
		Point np = cellToScreen(_col, _row);
		
		if (isOnBoard(np) == false)
			return;

		Rect des = new Rect(np.x, np.y, np.x + TSSCCDrawUtils.STSZ_UNT,
				np.y + TSSCCDrawUtils.STSZ_UNT);

		// 源与目标区域相同
		canvas.drawBitmap(bmp, des, des, paint);
	}
	
	/**
	 * Draws nothing when TSSCCDrawUtils has no bitmap for the piece state.
	 */
	protected void drawStone(Canvas canvas, Paint paint, int _x, int _y, PieceState st) {
		Bitmap cover = TSSCCDrawUtils.getCCImg_Stone(st);
		drawBitmapAt(canvas, paint, _x, _y, cover);
	}
	
	protected void drawLastMoveOverlay(Paint paint){
		// 还原以前刚刚移动过的标记
		MoveRecord cur = getLastMove();
		if (cur != null) {
			Canvas canvas = new Canvas(overlayBitmap);
			canvas.setDrawFilter(drawFilter);
			drawMoveMarks(canvas, paint, cur.src.x, cur.src.y, cur.dst.x, cur.dst.y);
		}
	}

	/**
	 * 设置棋盘方向，为false时显示坐标翻转。
	 */
	public void setBoardFlipped(boolean flipped) {
		this.boardFlipped = flipped;
	}
	
	/*
	 * 水平拖动若干格时的处理，默认不处理。
	 * @return 是否处理了该事件
	*/
	public boolean onDragHorizontal(int offX){
		return false;
	}	
	
	/**
	 * Rejects only null or negative points, which is how cellToScreen reports an off-board cell as
	 * (-1, -1).
	 */
	protected boolean isOnBoard(Point np) {
		if (np == null || np.x < 0 || np.y < 0)
			return false;
		return true;
	}

	/**
	 * Returns the boardState.tryMove result. On -1 the selection is cleared and nothing is
	 * repainted. Any running animation is committed first so that baseBitmap matches the engine
	 * before the next change. The source cell is then cleared, and the destination is either
	 * animated, when gameRoom allows it and a piece bitmap exists, or drawn at once.
	 */
	public int moveStone(Point A, Point B){
		drawCurrentFrame();
		// -1 means the move was rejected. The result is also passed as the animation's moveResult.
		int mnResult = boardState.tryMove(A, B);
		if (mnResult == -1) {
			clearSelection();
			return mnResult;
		}else{
			if (isModeRewind())
				pendingMoves++;
		}
		
		/*1 重绘底图为没有动态棋子的背景图。*/
		redrawCell(A.x, A.y);
		
		// After tryMove, the destination cell holds the piece that moved.
		PieceState stActed = boardState.board[B.x][B.y];
		Bitmap real = TSSCCDrawUtils.getCCImg_Stone(stActed);
		if (gameRoom != null && gameRoom.avi_IsCanPlayAvi() && real != null) {
			/*2 将棋子的移动放到动画中去处理。*/
			startMoveAnimation(A, B, real, mnResult);
			
			selectedPoint.set(-1,-1);
		} else {
			Canvas canvas = new Canvas(baseBitmap);
			canvas.setDrawFilter(drawFilter);
			
			// Clearing the destination first removes any captured piece before the mover is drawn.
			drawBoardBackground(canvas, paint, B.x, B.y);
			
			drawStone(canvas, paint, B.x, B.y, stActed);
			
			// 同时将base中的图片和上层保持一致
			copyBaseToOverlay();
			// 恢复前次终点标记
			drawLastMoveOverlay(paint);

			// 更新到显示层
			boardView.invalidate();
			
			if (mnResult == 2)
				playEatSound();
			else if (mnResult == 3)
				playCheckSound();
			else
				playMoveSound();
			
			selectedPoint.set(-1,-1);
		}
		
		return mnResult;
	}
	
	/**
	 * 将绝对坐标转换为单位格中的坐标
	 * @param screenX
	 * 				绝对坐标
	 * @param screenY
	 * 				绝对坐标
	 * @return
	 * 				棋盘格中的(int, int)坐标
	 */
	protected Point screenToBoard(int screenX, int screenY) {
		Point p = new Point(-1, -1);

		if (screenY >= offsetY
				&& screenY <= offsetY + TSSCCDrawUtils.BOARD_CC_HEIGHT
				&& screenX >= offsetX
				&& screenX <= offsetX + TSSCCDrawUtils.BOARD_CC_WIDTH) {
			screenY -= offsetY;

			// 划分格而定位
			p.x = (screenX - offsetX - TSSCCDrawUtils.DW_STBGPT)
					/ TSSCCDrawUtils.STSZ_UNT;
			p.y = (screenY - TSSCCDrawUtils.DW_STBGPT) / TSSCCDrawUtils.STSZ_UNT;
			
			if (p.x < 0)
				p.x = 0;
			if (p.y < 0)
				p.y = 0;

			if (p.x > 8)
				p.x = 8;
			if (p.y > 9)
				p.y = 9;

			if (!boardFlipped)	//实际上反转
				p = BoardUtil.flipPoint(p);
		}
		
		return p;
	}
	
	/**
	 * 用棋盘底图重绘一个格子
	 * @param bx 格子的横坐标
	 * @param by 格子的纵坐标
	 * @param canvas 画布
	 */
	protected void drawBoardBackground(Canvas canvas, Paint paint, int bx, int by) {
		drawCellBitmap(canvas, paint, bx, by, background_board);
	}

	/**
	 * Scales the whole bitmap into an STSZ_DW_UNT square at the cell's top-left. Nothing is drawn
	 * for a null bitmap or an off-board cell.
	 */
	protected void drawBitmapAt(Canvas canvas, Paint paint, int bx, int by, Bitmap bmp) {
		if(bmp == null)
			return;
		
		// 绘制于指定坐标
		Point np = cellToScreen(bx, by);
		
		if (isOnBoard(np) == false)
			return;

		// 覆盖终点区域
		// Pieces use STSZ_DW_UNT, while marks and background patches use STSZ_UNT.
		Rect des = new Rect(np.x, np.y, np.x + TSSCCDrawUtils.STSZ_DW_UNT, np.y
				+ TSSCCDrawUtils.STSZ_DW_UNT);

		// 绘制于指定坐标
		canvas.drawBitmap(bmp, null, des,
				paint);
	}
	
	/**
	 * Like stepForward, but it goes through moveStone, so the move is painted, animated and
	 * sounded. isRedTurn is not flipped here, and a null record still consumes its index.
	 */
	public void advanceMove(boolean ignoreCheck){
		int nMaxCnt = moveHistory.moves.size();
		if (nMaxCnt < 1) {
			// Nothing to do...
			return;
		}
		
		if (moveIndex < nMaxCnt) {
			MoveRecord actRec = ((MoveRecord) moveHistory.moves.get(moveIndex));
			moveIndex++;
			if (actRec == null) {
				// Nothing to do...
			}
			else {
				moveStone(actRec.src, actRec.dst);
			}
		}
	}
	
	/**
	 * 判定走子结果（见 XiangqiGame.tryMove）是否结束对局。
	 * 
	 * @param moveResult
	 * @return
	 */
	public boolean isGmOver(int moveResult) {
		return (moveResult == 4
				|| moveResult == 6
				|| moveResult == 7
				|| moveResult == 5);
	}
	
	/**
	 * Returns bitmap-relative coordinates with no view offset: DW_STBGPT + index × STSZ_UNT on
	 * each axis, after mirroring. An off-board cell gives (-1, -1).
	 */
	protected Point cellToScreen(int xc, int yc) {
		Point p = new Point(-1, -1);

		if (BoardUtil.isOnBoard(xc, yc)) {
			// View坐标偏移
			p = new Point(xc, yc);
			if (!boardFlipped)
				p = BoardUtil.flipPoint(p);
			p.x = (TSSCCDrawUtils.DW_STBGPT + p.x * TSSCCDrawUtils.STSZ_UNT);
			p.y = (TSSCCDrawUtils.DW_STBGPT + p.y * TSSCCDrawUtils.STSZ_UNT);
		}

		return p;
	}
	
	/**
	 * 先用底图还原该格，再绘制放大的选中棋子图像（向外扩展6像素，并限制在棋盘范围内）。
	 * 
	 * @param xc
	 * @param yc
	 */
	protected void drawHighlight(Canvas canvas, Paint paint, int xc, int yc, Bitmap bmp) {
		if(bmp == null)
			return;
		
		// 绘制于指定坐标
		Point pres = cellToScreen(xc, yc);
		
		if (isOnBoard(pres) == false)
			return;
		
		/*还原成底图*/
		drawCellBitmap(canvas, paint, xc, yc, background_board);
		
		Point pn = pres;
		int left = pn.x - 6;
		int top = pn.y - 6;
		int size = TSSCCDrawUtils.STSZ_UNT + 12;
		if (left<0){
			left = 0;
		}
		 else{
			// Shifts the square left by its overflow. For example, with left 990, size 62 and
			// width 1040, over is -12, so left becomes 978.
			int over = (TSSCCDrawUtils.BOARD_CC_WIDTH - left)-size;
			if (over<0) left += over;
		}
		if (top<0){
			top = 0;
		}
		else{
			//当前的位置+当前大小>底部边距，太大了。
			int over = (TSSCCDrawUtils.BOARD_CC_HEIGHT - top)-size;
			if (over<0) top += over;
		}
		Rect des = new Rect(left, top, left + size, top + size);

		// 绘制于指定坐标
		canvas.drawBitmap(bmp, null, des,
				paint);
	}
	
	/**
	 * 相对跳转到各个历史走子状态。
	 * 
	 * @param c
	 *            移动偏移位置。为正值则为后续走子，反之为前趋走子。
	 */
	public void seekRelative(int c) {
		int target = moveIndex + c;
		
		seekTo(target);
	}
	
	/**
	 * 到达历史中的某一步。
	 * 
	 * @param targetIndex
	 *            目标位置
	 */
	public void seekTo(int targetIndex) {
		if (targetIndex <= 0) {
			restart();
			return;
		}
		
		int nMaxCnt = moveHistory.moves.size();
		if (nMaxCnt < 1) {
			// Nothing to do...
			return;
		}
		
		if (targetIndex >= nMaxCnt){
			fastForward();
			return;
		}
			
		if (moveIndex == targetIndex)
			return;

		// 根据跳转位移决定是前进还是后退？
		if (moveIndex < targetIndex) {
			while (moveIndex < targetIndex) {
				stepForward();
			}
			redrawBoard();

			playMoveSound();
		} else {
			while (moveIndex > targetIndex) {
				stepBackward();
			}
			redrawBoard();
		}
	}
	
	/**
	 * Paints only the empty board over the cell in baseBitmap. The overlay is left as it was until
	 * the next copy.
	 */
	protected void redrawCell(int _x, int _y) {
		Canvas cvs = new Canvas(baseBitmap);
		cvs.setDrawFilter(drawFilter);
		
		drawBoardBackground(cvs, paint, _x, _y);
	}

	protected void drawMarkerAt(Canvas canvas, Paint paint, int _x, int _y, Bitmap bmp) {
		if(bmp == null)
			return;
		
		// 绘制于指定坐标
		Point np = cellToScreen(_x, _y);
		
		if (isOnBoard(np) == false)
			return;

		// 覆盖终点区域
		Rect des = new Rect(np.x, np.y, np.x + TSSCCDrawUtils.STSZ_UNT, np.y + TSSCCDrawUtils.STSZ_UNT);

		// 绘制于指定坐标
		canvas.drawBitmap(bmp, null, des,
				paint);
	}
	
	/**
	 * 首次拖动时的处理，默认不处理。
	 * 
	 * @param relX
	 * @return 是否处理了该事件
	 */
	public boolean onDragMove(int relX) {
		return false;
	}
	
	/**
	 * Returning true consumes ACTION_DOWN, so the view's own touch handling, including long-click
	 * detection, does not run for the gesture.
	 */
	public boolean onTouchDown() {
		return true;
	}
	
	/**
	 * Set from TSSCCDrawUtils, and boardRect matches its size.
	 */
	public Bitmap background_board = null;		/*棋盘背景*/

	/**
	 * 按需创建棋盘背景及两个图层。
	 */
	public void initBitmaps() {
		if (background_board == null) {
			background_board = TSSCCDrawUtils.getCCImg_Board();
		}
		if (baseBitmap == null) {
			baseBitmap = Bitmap.createBitmap(background_board);
		}
		if (overlayBitmap == null) {
			overlayBitmap = Bitmap.createBitmap(background_board);
		}
	}
	
	/**
	 * Resets baseBitmap to the empty board. This is the first step of every full redraw.
	 */
	protected void drawBackgroundToBase() {
		if (baseBitmap == null
				|| overlayBitmap == null) {
			initBitmaps();
		}
		Canvas cvs = new Canvas(baseBitmap);
		cvs.drawBitmap(background_board, null, boardRect, paint);
	}
	
	/**
	 * Overwrites the whole overlay, so selection and last-move marks must be drawn again
	 * afterwards.
	 */
	protected void copyBaseToOverlay() {
		if (baseBitmap == null
				|| overlayBitmap == null) {
			initBitmaps();
		}
		Canvas cvs = new Canvas(overlayBitmap);
		cvs.drawBitmap(baseBitmap, null, boardRect, paint);
	}
	
	@Override
	public boolean onLongClick(View v) {
		return false;
	}
	
	/**
	 * Touches are ignored while the animation view is shown. ACTION_UP and ACTION_CANCEL reset
	 * lastTouchX so the next gesture starts fresh.
	 */
	@Override
	public boolean onTouch(View v, final MotionEvent event) {

		// 棋子动画播放期间不处理触摸
		if (aviView.isShown()) {
			return false;
		}

		boolean bKeepEvent = false;
		int action = event.getAction();
		
		if (action == MotionEvent.ACTION_CANCEL
				|| action == MotionEvent.ACTION_UP) {
			lastTouchX = -1;
			return bKeepEvent;
		}
		
		if (action == MotionEvent.ACTION_DOWN) {
			int nx = (int) event.getX();
			int ny = (int) event.getY();

			touchDownX = nx;
			touchDownY = ny;

			if (lastTouchX < 0) {
				lastTouchX = nx;
			}

			return onTouchDown();
		}

		if (action == MotionEvent.ACTION_MOVE) {
			// 画布容器中的绝对坐标
			int nx = (int) event.getX();
			int ny = (int) event.getY();
			
			// Movement is measured against the touch-down point, so jitter that returns exactly to
			// it is ignored.
			if (ny != touchDownY || nx != touchDownX) {
				if (lastTouchX < 1) {
					lastTouchX = touchDownX;

					bKeepEvent = onDragMove(nx - lastTouchX);
				} else {
					int mOff = nx - lastTouchX;
					// 按0.06的比例把水平拖动距离换算为格数
					float fOff = (0.06f * Math.abs(mOff));
					// Horizontal travel is converted at 0.06 cells per pixel, so about 17 px make
					// one cell. For example, mOff -40 gives fOff 2.4 and cellX -2. lastTouchX
					// moves only when at least one whole cell is reported, so shorter moves
					// accumulate.
					if (!(fOff < 1)) {
						int cellX = (int) fOff;
						cellX = (mOff < 0) ? (cellX * -1) : cellX;
						// 缓存本次的横坐标
						lastTouchX = nx;
						
						bKeepEvent = onDragHorizontal(cellX);
					}
				}
			}
		}
		
		return bKeepEvent;
	}
	
	/**
	 * 重绘游戏盘面（无动态移动棋子）
	 */
	public void redrawBoard() {
		drawBackgroundToBase();

		Canvas canvas = new Canvas(baseBitmap);
		canvas.setDrawFilter(drawFilter);

		PieceState stTmp = null;
		for (int xc = 0; xc <= 8; xc++) // x
			for (int yc = 0; yc <= 9; yc++) { // y
				 stTmp = boardState.board[xc][yc];
				if ((stTmp.isValid()))
					drawStone(canvas, paint, xc, yc, stTmp);
			}

		// 先copy到覆盖层
		refreshOverlay();
	}

	public void refreshOverlay(){
		copyBaseToOverlay();	
		// 恢复前次终点标记
		drawLastMoveOverlay(paint);

		boardView.invalidate();
	}
	
	/* 取得引擎记录中的最后一步。 */
	public MoveRecord getLastMove() {
		int sz = boardState.history.moves.size();
		if (sz < 1)
			return null;
		
		return ((MoveRecord) boardState.history.moves
				.get(sz - 1));
	}
	


	public void playSelectSound(){
		if (gameRoom != null) {
			gameRoom.sound_PlayAftWithResId(R.raw.snd_ccst_sel);
		}
	}
	
	public void playMoveSound(){
		if (gameRoom != null) {
			gameRoom.sound_PlayAftWithResId(R.raw.snd_ccst_mov);
		}
	}
	
	public void playEatSound(){
		if (gameRoom != null) {
			gameRoom.sound_PlayAftWithResId(R.raw.snd_ccst_eat);
		}
	}
	
	public void playCheckSound(){
		if (gameRoom != null) {
			gameRoom.sound_PlayAftWithResId(R.raw.snd_ccst_chk);
		}
	}
	
	/*
	 * 清除选择状态及其显示标记
	 */
	public void clearSelection(){
		// 恢复前次终点标记
		if (BoardUtil.isOnBoard(selectedPoint.x, selectedPoint.y)) {
			copyBaseToOverlay();
			drawLastMoveOverlay(paint);
			
			boardView.invalidate();
		}
		
		selectedPoint.set(-1,-1);
	}
	
	/**
	 * 取得先行方与后行方各自走过的步数
	 * 
	 * @return
	 */
	public int[] getMoveCounts() {
		int nMaxCnt = moveHistory.moves.size();
		int[] retpos = new int[2];
		if (nMaxCnt % 2 == 0) {
			retpos[0] = (nMaxCnt / 2);
			retpos[1] = retpos[0];
		} else {
			nMaxCnt += 1;
			retpos[0] = (nMaxCnt / 2);
			retpos[1] = retpos[0] - 1;
		}

		return retpos;
	}
	
	/* 取得最近一次走子的注释。 */
	public String getLastMoveNote() {
		int sz = boardState.history.moves.size();
		if (sz < 1)
			return "";
			
		MoveRecord moveRecord = ((MoveRecord) boardState.history.moves
				.get(sz - 1));
		return (moveRecord == null) ? "" : moveRecord.warningText;
	}
	
	/**
	 * 取消上一次走子。
	 */
	public boolean undoMove(){
		boolean ret = false;
		
		drawCurrentFrame();	//避免处理和动画中状态的衔接。
		Object[] actObs = boardState.undoMove();
		
		if (actObs == null || actObs.length < 1) {
			// Nothing to do...
		}else{
			// The layout is [Boolean success, from (the move's destination, which the piece leaves),
			// to (the move's source, where it returns), state restored at from, piece drawn at to,
			// previous record].
			if (!(Boolean) actObs[0]) {
				// Nothing to do...
			}
			else
				{
					Point from = (Point) actObs[1];     //撤销时棋子离开的位置（原走子的目标位置）
					Point to = (Point) actObs[2];       //撤销时棋子回到的位置（原走子的源位置）
					PieceState stOld = (PieceState) actObs[3];
					PieceState stAt = (PieceState) actObs[4];

					// 只重新绘制源点与目标点
					Canvas canvas = new Canvas(baseBitmap);
					canvas.setDrawFilter(drawFilter);
					// The cell being vacated is cleared, and a captured piece is redrawn there
					// when the restored state is valid.
					drawBoardBackground(canvas, paint, from.x, from.y);
					if (stOld.isValid())
						drawStone(canvas, paint, from.x, from.y, stOld);
					
					drawStone(canvas, paint, to.x, to.y, stAt);

					selectedPoint.set(-1, -1);
					
					// 同时将base中的图片和上层保持一致
					copyBaseToOverlay();
					// 恢复前次终点标记
					drawLastMoveOverlay(paint);
					
					boardView.invalidate();
					ret = true;
				}
		}
		
		return ret;
	}

}
