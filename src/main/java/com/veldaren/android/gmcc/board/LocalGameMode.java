/*
 * Drives a locally played game through the board controller it extends. Navigation calls (next,
 * previous, first, last, horizontal drags and touches) step or seek the shown position in
 * moveHistory, then onMovesChanged() re-checks the inherited play or review mode. The int state
 * field (READY, REVIEWING, PLAYING) gates that re-check, while the inherited play, review and
 * rewind modes decide what a touch or placeStone() does. startGame() and loadRecord() clear
 * history, reset the board to the start position, replay the record and redraw, so one of them
 * runs before moves are placed.
 */
package com.veldaren.android.gmcc.board;

import android.graphics.Point;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.gmcc.chess.BoardUtil;
import com.veldaren.android.gmcc.chess.MoveRecord;
import com.veldaren.android.gmcc.chess.PieceState;
import com.veldaren.android.gmcc.sview.SCCBoardView;
import com.veldaren.android.gmcc.sview.TYJStoneAviView;

import java.util.ArrayList;

public class LocalGameMode extends GameBoardController {
    
    public static final int READY = 1;  // after creation, before fill a play mode
    public static final int REVIEWING = 3;
    public static final int PLAYING = 4;
    
    /**
     * state starts at READY, so isActive() stays false until startGame() or loadRecord() sets
     * REVIEWING or PLAYING.
     */
    public int state = READY;
    
    public LocalGameMode(
            BasicGameRmSfc pGmRoom, 
            SCCBoardView pView, 
            TYJStoneAviView pAnimView) {
        super(pGmRoom, pView, pAnimView);        
    }
    
    public boolean isActive() {
        return state != READY;
    }
    public boolean isBlackTurn() {
        // The turn comes from the parity of the whole record, not from moveIndex or isRedTurn:
        // with 0 or 2 moves recorded this is true, and with 3 it is false.
        return (moveHistory.moves.size() % 2 == 0);
    }
    public void moveLast() {
        if ( isPlayingOrReviewing() ) {
            fastForward();
            onMovesChanged();
        }
    }
    public void moveNext() {
        if ( isPlayingOrReviewing() ) {
            playNext();
            onMovesChanged();
        }
    }
    public void movePrev() {
        // In rewind mode the previous and first steps call flushOnePending() or flushPending()
        // instead of moving through the history, and onMovesChanged() is not called.
        if ( isModeRewind() ) {
            flushOnePending();
        }
        else if ( isPlayingOrReviewing() ) {
            rewindOne();
            onMovesChanged();
        }
    }
    public void moveFirst() {
        if ( isModeRewind() ) {
            flushPending();
        }
        else if ( isPlayingOrReviewing() ) {
            restart();
            onMovesChanged();
        }
    }
    public void pause() {
        if ( isModeReview() ) {
            setModePlay();
        }
        // PLAYING makes isGamePlaying() false, so later navigation no longer switches the mode in
        // onMovesChanged().
        state = PLAYING;
    }
    
    public void startGame() { 
        clearHistory();
        state = REVIEWING;
        setModeReview();
        boardState.setupStartPosition();
        replayAll();
        setBoardFlipped(true);
        // isRedTurn is set after replayAll(), so a new game always starts with red to move,
        // whatever the replay left.
        isRedTurn = true;
        redrawBoard();
    }
    
    public void undo() {
        // last_mid is read before the removal, so it is the index of the move being dropped. In
        // review mode the board and the turn are undone too. Otherwise review mode comes back only
        // while REVIEWING and only when the board stood at or past that move.
        int last_mid = moveHistory.moves.size()-1;
        moveHistory.removeLastMove();
        if ( isModeReview() ) {
            undoMove();
            moveIndex--;
            isRedTurn = !isRedTurn;
        }
        else if ( moveIndex >= last_mid ){
            if ( isGamePlaying() )
                setModeReview();
        }
    }
    /**
     * True for REVIEWING, not PLAYING; it gates onMovesChanged() and the review restore in undo().
     */
    public boolean isGamePlaying() {
        return (state==REVIEWING);
    }
    /**
     * After a step it switches to play mode, then back to review mode only when the history is
     * empty (moveIndex reset to 0) or moveIndex has reached the end: with 5 moves, moveIndex 5
     * gives review mode and moveIndex 3 stays in play mode.
     */
    private void onMovesChanged() {
        if (!isGamePlaying()) return;
        setModePlay();
        if ( moveHistory.moves.size() < 1 ){
            moveIndex = 0;
            setModeReview();
        }
        else if ( moveIndex >= moveHistory.moves.size() ){
            setModeReview();
        }
    }
    //
    // place the stone just selected on 'to'
    // returns the result of moveStone(), -1 when no move was made
    //
    public int placeStone(Point from, Point to) {
        int ret = -1;
        boolean recorded = false;
        // Only review mode touches the board; the turn flips and moveIndex advances even when
        // moveStone() returns -1, and an accepted move copies the newest boardState.history record
        // into moveHistory.
        if ( isModeReview() ) {
            ret = moveStone(from, to);
            isRedTurn = !isRedTurn;
            ++moveIndex;
            if ( ret != -1 ) {
                int sz = boardState.history.moves.size();
                if (sz>0) {
                    MoveRecord mr1 = (MoveRecord) boardState.history.moves.get(sz-1);
                    moveHistory.addMove( mr1);
                    recorded = true;
                }
            }
        }
        // Any other case appends a bare record holding only src and dst, so moveHistory grows by
        // one on every call.
        if ( !recorded ) {
            // not added, just record the change
            MoveRecord mr1 = new MoveRecord();
            mr1.src.set(from.x, from.y);
            mr1.dst.set(to.x, to.y);
            moveHistory.addMove( mr1);
        }
        return ret;
    }   // placeStone()
    //----------------------------------------------------
    public void loadRecord(boolean pKeepPlaying, ArrayList pMoves) {
        this.clearHistory();
        if ( pKeepPlaying ) {
            state = PLAYING;
            setModePlay();
        }
        else {
            state = REVIEWING;
            setModeReview();
        }
        moveHistory.setMoves( pMoves);
        boardState.setupStartPosition();
        replayAll();
        // The turn is derived by syncTurn() after the replay, so it matches the loaded record.
        syncTurn();
        setBoardFlipped(true);
        redrawBoard();
    }   // loadRecord()
    @Override
    public boolean onDragHorizontal(int direction) {
        // Direction 0 is ignored; any other value is passed on, and seekMove() only checks its
        // sign.
        if ( direction< 1 && direction> -1 )
            return false;
        return seekMove(direction);
    }
    private boolean seekMove(int pDirection) {
        if( ! isPlayingOrReviewing()) return false;
        int movescount = moveHistory.moves.size();
        if ( movescount<1 )
            return false;
        // Steps past either end are refused: back needs moveIndex above 0, forward needs it below
        // the move count, so with 4 moves a forward drag at moveIndex 4 returns false.
        if ( pDirection<0 ) {
            if ( moveIndex<=0 )
                return false;
        } else if ( pDirection>0 ) {
            if ( moveIndex>=movescount)
                return false;
        }
        else
            return false;
        
        seekRelative(pDirection);
        onMovesChanged();
        return true;
    }   // seekMove()
    /**
     * handles a touch on the board.
     * returns true when an empty point is touched while no piece is selected
     */
    @Override
    public boolean onTouchDown() {
        boolean emptyPicked = false;
        // The room is notified of every touch before any mode check.
        gameRoom.rmDoAction(1, null);
        if ( isPlayingOrReviewing() ) {
            // A touch strictly right of centre goes one way, and the centre or left the other:
            // with viewWidth 800, x 401 calls moveNext() and x 400 calls movePrev().
            if ( touchDownX>viewWidth/2 )
                moveNext();
            else
                movePrev();
        }
        else if ( isModeRewind() ) {
            Point boardPt = screenToBoard(touchDownX, touchDownY);
            if ( ! BoardUtil.isOnBoard( boardPt.x, boardPt.y) ) {
                clearSelection();
            }
            else if ( ! BasicAppUtil.is_EqualPos( boardPt, selectedPoint) && boardState.generalsInPalace() ) {
                PieceState pt2stone = boardState.board[boardPt.x][boardPt.y];
                if ( BoardUtil.isOnBoard( selectedPoint.x, selectedPoint.y) ) {
                    PieceState curStone2 = boardState.board[selectedPoint.x][selectedPoint.y];
                    if ( curStone2.isValid() && curStone2.mode==pt2stone.mode ) {
                        // same side: pick up the new piece instead
                        ArrayList routes = boardState.legalTargets(boardPt);
                        selectStone( boardPt.x, boardPt.y, routes);
                    }
                    else if ( moveStone(selectedPoint, boardPt) != -1 ) {
                        isRedTurn = !isRedTurn;
                    }
                }
                else if ( ! pt2stone.isValid() ) {
                    emptyPicked = true;
                }
                else if ( (!isRedTurn || pt2stone.isRed()) && (isRedTurn || pt2stone.isBlack()) ) {
                    ArrayList routes = boardState.legalTargets(boardPt);
                    selectStone( boardPt.x, boardPt.y, routes);
                }
            }
        }
        return emptyPicked;
    }
}   // class
