/*
 * Runs the board for one room, with red and black sides. assignSide or restoreGame set the phase,
 * the local user's side, the board orientation and the shared moveHistory and moveIndex. After
 * that, touches, drags and the step methods change the board or the view. Players (sideChoice 1 or
 * 2) change the live board through onTouchDown, which reports each move to gameRoom as action 2,
 * or through placeStone. Spectators step through recorded moves, and clampStep keeps play or
 * review mode in line with moveIndex.
 */
package com.veldaren.android.gmcc.board;

import android.graphics.Point;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.data.LocalUser;
import com.veldaren.android.gmcc.chess.BoardUtil;
import com.veldaren.android.gmcc.chess.GmTimeSettings;
import com.veldaren.android.gmcc.chess.MoveRecord;
import com.veldaren.android.gmcc.chess.PieceState;
import com.veldaren.android.gmcc.sview.SCCBoardView;
import com.veldaren.android.gmcc.sview.TYJStoneAviView;

import java.util.ArrayList;

/**
 * Controller for board state, selection and chess session control.
 */
public class GameController extends GameBoardController {

	public GmTimeSettings settings;

	/**
	 * Starts at 1. assignSide and restoreGame of a running game set 3, while restoreGame of a
	 * finished game and giveUp set 4. isGmRunning and canMove return true only in phase 3.
	 */
	public int phase;
	/**
	 * 1 means the local user is the first side and 2 the second. Any other value (-1) means a
	 * spectator. hasSideChosen, isFirstSide and isSecondSide read it.
	 */
	public int sideChoice;
	public int side;
	/**
	 * True while the local player may move. canMove requires it, and a local move clears it.
	 */
	public boolean ready;
	public boolean turn;
	public boolean waitingReturn;

	public GameController(BasicGameRmSfc gameRoom,
			SCCBoardView boardView, TYJStoneAviView stoneAviView) {
		super(gameRoom, boardView, stoneAviView);
		this.settings = new GmTimeSettings();
		this.ready = false;
		this.turn = true;
		this.sideChoice = -1;
		this.side = -1;
		this.waitingReturn = false;
		this.phase = 1;
	}

	/**
	 * Acts only for a spectator of a running game. It switches to play mode, then back to review
	 * mode when there are no moves (moveIndex forced to 0) or when moveIndex has reached the end,
	 * e.g. 5 moves and moveIndex 5.
	 */
	private void clampStep() {
		if (isGmRunning() && !hasSideChosen()) {
			setModePlay();
			int max = moveHistory.moves.size();
			if (max < 1) {
				moveIndex = 0;
				setModeReview();
			} else if (moveIndex >= max) {
				setModeReview();
			}
		}
	}

	/**
	 * Side 1 is drawn flipped and side 2 unflipped. Any other value falls back to reset, which
	 * makes the user a spectator.
	 */
	private void setSide(int side) {
		this.sideChoice = side;
		if (this.sideChoice == 1) {
			this.side = 1;
			setBoardFlipped(true);
			this.resetMode();
		} else if (this.sideChoice == 2) {
			this.side = 2;
			setBoardFlipped(false);
			this.resetMode();
		} else {
			this.reset();
		}
	}

	/**
	 * Returns whether a step was taken. A backward step needs moveIndex above 0 and a forward step
	 * needs it below the move count, e.g. 3 moves at moveIndex 3 rejects dx 1.
	 */
	private boolean tryStep(int dx) {
		if(!isPlayingOrReviewing()) {
			return false;
		}
		int max = moveHistory.moves.size();
		if (max < 1) {
			return false;
		}
		boolean moved = false;
		if (dx < 0) {
			if (moveIndex > 0) {
				moved = true;
			}
		} else if (dx > 0) {
			if (moveIndex < max) {
				moved = true;
			}
		}
		if (moved) {
			this.seekRelative(dx);
			this.clampStep();
		}
		return moved;
	}

	public void moveNext() {
		if (!isPlayingOrReviewing()) {
			return;
		}
		playNext();
		this.clampStep();
	}

	/**
	 * For a player or in review mode, the board changes and moveIndex advances, and a result other
	 * than -1 reuses the last board-history record. Otherwise, including a spectator outside
	 * review mode, only a new from/to record is appended and -1 is returned.
	 */
	public int placeStone(Point from, Point to) {
		boolean consumed = false;
		int captured = -1;
		if (hasSideChosen() || isModeReview()) {
			captured = moveStone(from, to);
			isRedTurn = !isRedTurn;

			if (hasSideChosen()) {
				ready = true;
			}

			moveIndex++;

			if (captured != -1) {
				int max = boardState.history.moves.size();
				if (max > 0) {
					MoveRecord move = (MoveRecord) boardState.history.moves.get(max - 1);
					moveHistory.addMove(move);
					consumed = true;
				}
			}
		}
		if (!consumed) {
			MoveRecord record = new MoveRecord();
			record.src.set(from.x, from.y);
			record.dst.set(to.x, to.y);
			moveHistory.addMove(record);
		}
		turn = !turn;
		return captured;
	}

	public void applySettings(GmTimeSettings gmTimeSettings) {
		if (gmTimeSettings != null) {
			settings.copyFrom(gmTimeSettings);
		}
	}

	/**
	 *  用于设置userId为用户启动对弈，记载对弈属性以及对弈准备
	 * @param gmTimeSettings 对弈参数设置
	 * @param userIdOne 第一方的用户账号
	 * @param userIdTwo 第二方的用户账号
	 */
	public void assignSide(GmTimeSettings gmTimeSettings, String userIdOne, String userIdTwo) {
		this.applySettings(gmTimeSettings);
		this.clearHistory();
		this.moveHistory.setFromSettings(gmTimeSettings);
		this.phase = 3;
		this.assignSide(userIdOne, userIdTwo);
		// The first side plays red, which moves first, so only it starts ready.
		this.ready = this.isFirstSide();
		if (this.isSecondSide()) {
			//第二方使用相反的棋盘方向
			this.setBoardFlipped(false);
		} else {
			this.setBoardFlipped(true);
		}
		this.waitingReturn = false;
		this.boardState.setupStartPosition();
		this.isRedTurn = true;
		this.turn = true;
		this.redrawBoard();
	}

	public void restoreGame(GmTimeSettings gmTimeSettings,
							String userIdOne, String userIdTwo, boolean gameOver, String resultText, ArrayList moves) {
		this.applySettings(gmTimeSettings);
		this.clearHistory();
		this.moveHistory.setFromSettings(gmTimeSettings);
		// A finished game leaves the user a spectator and keeps the result text. An unfinished one
		// assigns sides again.
		if (gameOver) {
			this.phase = 4;
			this.reset();
			this.moveHistory.resultText = resultText;
		} else {
			this.phase = 3;
			this.assignSide(userIdOne, userIdTwo);
		}
		//把moves设置到moveHistory对象里面去
		this.moveHistory.setMoves(moves);
		this.boardState.setupStartPosition();
		this.replayAll();
		this.syncTurn();
		this.waitingReturn = false;
		this.ready = false;
		// turn and ready are derived from isRedTurn only after replayAll and syncTurn have run.
		this.turn = this.isRedTurn;
		this.setBoardFlipped(true);
		if (!gameOver) {
			// A player is ready only when the side to move is theirs: the first side on red's
			// turn, the second on black's. Only the second side's board is unflipped.
			if (this.hasSideChosen()) {
				if (this.isFirstSide()) {
					this.ready = this.isRedTurn;
				} else {
					this.ready = !this.isRedTurn;
					this.setBoardFlipped(false);
				}
			}
		}
		this.redrawBoard();
	}

	/**
	 *  根据登陆用户的账号，设置下棋方
	 */
	public void assignSide(String userIdOne, String userIdTwo) {
		// A missing user, or an id matching neither player, makes the local user a spectator.
		LocalUser user = BasicAppUtil.get_User_Self();
		if(user == null) {
			this.setSide(-1);
			return;
		}
		if(user.getUserId().equals(userIdOne)) {
			this.setSide(1); //表示可以行棋
		} else if(user.getUserId().equals(userIdTwo)) {
			this.setSide(2); //表示可以行棋
		} else {
			this.setSide(-1); //表示站位观看
		}
	}

	public boolean isGmRunning() {
		return this.phase == 3;
	}

	@Override
	public boolean onDragHorizontal(int dx) {
		if (dx < 1 && dx > -1) {
			return false;
		}
		return this.tryStep(dx);
	}

	public void moveLast() {
		if (!isPlayingOrReviewing()) {
			return;
		}
		this.fastForward();
		this.clampStep();
	}

	public void reset() {
		this.sideChoice = -1;
		this.side = -1;
		this.setBoardFlipped(true);
		this.setModeReview();
		this.ready = false;
	}

	public boolean hasSideChosen() {
		return sideChoice == 1 || sideChoice == 2;
	}

	public boolean isFirstSide() {
		return sideChoice == 1;
	}

	public boolean isSecondSide() {
		return sideChoice == 2;
	}

	public boolean canMove() {
		if(!isGmRunning()) {
			return false;
		}
		return hasSideChosen() && ready && isModeIdle() && !waitingReturn;
	}

	public boolean canUndo() {
		// Counts the board's own history, not moveHistory, and needs a full pair of moves.
		return boardState.history.moves.size() >= 2;
	}

	public void undoTwoSteps() {
		int length = moveHistory.moves.size();
		// moveHistory always loses its last two records. The board is undone only for a player or
		// in review mode.
		moveHistory.removeLastMove();
		moveHistory.removeLastMove();
		if (hasSideChosen() || isModeReview()) {
			undoMove();
			undoMove();
			moveIndex -= 2;
			return;
		}
		// Otherwise, in play mode near the end, the view switches to review and steps back one
		// move unless moveIndex already equals length - 2, e.g. length 6 and moveIndex 5 steps
		// back.
		if (moveIndex >= length - 2 && isModePlay()) {
			setModeReview();
			if (moveIndex != length - 2) {
				rewindOne();
			}
		}
	}

	public void giveUp() {
		phase = 4;
		// Only a player's selection and side are cleared; a spectator keeps its view.
		if (hasSideChosen()) {
			selectedPoint.set(-1, -1);
			refreshOverlay();
			reset();
		}
		waitingReturn = false;
	}

	public void moveFirst() {
		if (isModeRewind()) {
			flushPending();
		} else if (isPlayingOrReviewing()) {
			restart();
			clampStep();
		}
	}

	/**
	 * 处理棋盘点击，点在空位时返回true
	 */
	@Override
	public boolean onTouchDown() {
		// Every touch is first reported to the room as action 1.
		gameRoom.rmDoAction(1, null);
		if (isPlayingOrReviewing()) {
			//按点击的半区撤销或者恢复
			if (touchDownX > viewWidth / 2) {
				moveNext();
			} else {
				movePrev();
			}
			return false;
		}
		if (isModeRewind() || canMove()) {
			if (isModeIdle() && !ready) {
				return false;
			}
		} else {
			return false;
		}
		//计算当点棋盘的坐标
		Point pos = screenToBoard(touchDownX, touchDownY);
		if (!BoardUtil.isOnBoard(pos.x, pos.y)) {
			clearSelection(); //没有在棋盘，清除选中的棋子
			return false;
		}
		if (BasicAppUtil.is_EqualPos(pos, selectedPoint)) {
			return false; //如果选中的是previous棋子
		}
		if (!boardState.generalsInPalace()) {
			return false; //当前不能走棋
		}
		//获得当点的棋子状态
		PieceState pieceState = boardState.board[pos.x][pos.y];
		boolean needValidate = false;
		if (BoardUtil.isOnBoard(selectedPoint.x, selectedPoint.y)) {
			//获得以前选定的棋子状态
			PieceState prevPieceState = boardState.board[selectedPoint.x][selectedPoint.y];
			// A previous selection that is empty, or differs in mode from the target, triggers a
			// move. A match reselects instead.
			if (!prevPieceState.isValid() || prevPieceState.mode != pieceState.mode) {
				// Positions are copied before moveStone so the room message carries the move's
				// starting coordinates.
				int sx = selectedPoint.x;
				int sy = selectedPoint.y;
				int tx = pos.x;
				int ty = pos.y;
				int result = moveStone(selectedPoint, pos); //从选中位置移动到pos位置
				if (result != -1) {
					isRedTurn = !isRedTurn;
					ready = false;
					// Moves in rewind mode are only tried on the board. They are not recorded in
					// moveHistory or sent to the room.
					if (!isModeRewind()) {
						turn = !turn;
						//最后更新到MoveHistory
						int previdx = boardState.history.moves.size() - 1;
						MoveRecord record = (MoveRecord) boardState.history.moves.get(previdx);
						moveHistory.addMove(new MoveRecord(record));
						moveIndex++;

						String[] params = {
								Integer.toString(result),
								Integer.toString(sx),
								Integer.toString(sy),
								Integer.toString(tx),
								Integer.toString(ty)
						};		
						//通知房间走子
						gameRoom.rmDoAction(2, params);
					}
				}
			} else {
				//同色棋子，改为选中当前棋子
				ArrayList targets = boardState.legalTargets(pos);
				selectStone(pos.x, pos.y, targets);
			}
		} else {
			needValidate = true; //尚未选中棋子
		}
		if (needValidate) {
			if (pieceState.isValid()) {
				// Together with the next check, red's turn allows only red pieces and black's turn
				// only black ones.
				if (!isRedTurn || pieceState.isRed()) {
					if (isRedTurn || pieceState.isBlack()) {
						//选中当前棋子
						ArrayList targets = boardState.legalTargets(pos);
						selectStone(pos.x, pos.y, targets);
					}
				}
			} else {
				// An empty square with nothing selected is the only case that returns true.
				return true;
			}
		}
		return false;
	}

	public void movePrev() {
		// In rewind mode this takes back one tried move instead of stepping.
		if (isModeRewind()) {
			flushOnePending();
			return;
		}
		if (!isPlayingOrReviewing()) {
			return;
		}
		rewindOne();
		clampStep();
	}

}
