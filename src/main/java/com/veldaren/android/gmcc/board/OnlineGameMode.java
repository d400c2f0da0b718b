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

public class OnlineGameMode extends GameBoardController {
    public GmTimeSettings timeSettings = new GmTimeSettings();  // time settings
    public boolean pendingMove = false; // I should make a move
    public boolean myTurn = true;
    
    static final int ANONYMOUSE = -1; // means I am an anonymous viewer
    static final int BLACKSIDE = 1; // means I am the black side
    static final int WHITESIDE = 2; // means I am the white side
    
    public int role = ANONYMOUSE;    // -1:observer, 1:Black, 2:White
    public int side = ANONYMOUSE;   // side I play (-1: none, 1 for black, 2 for white)
    public boolean waitingReturn = false;

    /**
     * These values are the reverse of LocalGameMode's (here PLAYING 3, REVIEWING 4).
     */
    public static final int READY = 1;  // after creation, before fill a play mode
    public static final int REVIEWING = 4;
    public static final int PLAYING = 3;
    
    public int state = READY;
    
    /**
     * constructor.
     */
    public OnlineGameMode(
            BasicGameRmSfc pGmRoom, 
            SCCBoardView pView, 
            TYJStoneAviView pAnimView) {
        super(pGmRoom, pView, pAnimView);        
    }
    
    public void moveNext() {
        if ( isPlayingOrReviewing()) {
            playNext();
            onMovesChanged();
        }
    }
    public void moveLast() {
        if ( isPlayingOrReviewing() ) {
            fastForward();
            onMovesChanged();
        }
    }
    public void movePrev() {
        if ( isModeRewind() ) {
            flushOnePending();
        }
        else if ( isPlayingOrReviewing()) {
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
    
    public boolean isGmRunning() {
        // True only in PLAYING; gates canMove() and onMovesChanged().
        return (state==PLAYING);
    }
    
    // things to do when moves rewind or play forward
    private void onMovesChanged() {
        // Only observers of a running game have their mode changed by navigation; a player's mode
        // is left alone.
        if (!isGmRunning()) return;
        // if I have control of the game
        if ( hasRole() ) return;
        
        setModePlay();
        if ( moveHistory.moves.size() < 1 ){
            moveIndex = 0;
            setModeReview();
        }
        else if ( moveIndex >= moveHistory.moves.size() ){
            setModeReview();
        }
    }
    @Override
    public boolean onDragHorizontal(int direction) {
        if ( direction< 1 && direction> -1 )
            return false;
        return seekMoveStep(direction);
    }
    private boolean seekMoveStep(int pDirection) {
        if( ! isPlayingOrReviewing()) return false;
        int movescount = moveHistory.moves.size();
        if ( movescount<1 )
            return false;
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
    }   // seekMoveStep()
    
	/**
	 * update side according to role.
	 * call this when side or role has changed 
	 * @param pRole
	 */
	private void assignRole(int pRole) {
		// Any pRole that is not a side makes the user an observer through resetRole().
		role = pRole;
		if ( role==BLACKSIDE ) {
			side = BLACKSIDE;
			resetMode();
		}
		else if( role==WHITESIDE) {
			side = WHITESIDE;
			resetMode();
		}
		else
			resetRole();
	}	// assignRole()
    /**
     * place the stone just selected on 'to'
     *  
     *  returns the result of moveStone(), -1 when no move was made
     */
    public int placeStone(Point from, Point to) {
    	boolean recorded = false;
    	int ret = -1;
    	if ( hasRole() || isModeReview()) {
        	ret = moveStone(from, to);
        	isRedTurn = !isRedTurn;
        	if ( hasRole() )
        		this.pendingMove = true;
        	++moveIndex;
        	if ( ret != -1 ) {
            	int sz = boardState.history.moves.size();
            	if (sz>0) {
                    MoveRecord mr1 = (MoveRecord) boardState.history.moves.get(sz-1);
                    moveHistory.addMove( mr1);
                    recorded = true;
            	}
        	}
    	}   // if Review
		if ( !recorded ) {
            // not added, just record the change
            MoveRecord mr1 = new MoveRecord();
            mr1.src.set(from.x, from.y);
            mr1.dst.set(to.x, to.y);
            moveHistory.addMove( mr1);
    	}
		myTurn = !myTurn;
		
    	return ret;
    }   // placeStone()

    /**
     * copy the given time settings
     * @param pNew
     */
    public void applySettings(GmTimeSettings pNew) {
        if ( pNew!=null )
            timeSettings.copyFrom(pNew);
    }

    /**
     * start a NEW game 
     * @param pNew
     * @param blackId 
     * @param whiteId 
     */
	public void startGame(GmTimeSettings pNew, String blackId, String whiteId) {
		this.applySettings(pNew);
		this.clearHistory();
		this.moveHistory.setFromSettings( pNew);
		state = PLAYING;
		
		// Role must be set before pendingMove and the flip are read from it. Black moves first, so
		// only the black player starts pending, and a white player sees the board unflipped.
		assignRoleByUser(blackId, whiteId);
		pendingMove = isBlackRole();
		if ( isWhiteRole() )
			setBoardFlipped(false);
		else
			setBoardFlipped(true);

		this.waitingReturn = false;
		// reset the board. restore original position 
		boardState.setupStartPosition();
		this.isRedTurn = true;

		// myTurn starts true for every role, including observers.
		this.myTurn = true;
		redrawBoard();
	}
    /**
     * reset all moves. 
     * @param pIsReviewing true means review, or continue playing
     * @param blackId 
     * @param whiteId 
     */
	public void resumeGame(GmTimeSettings pNew, String blackId, String whiteId, boolean pIsReviewing
			, String resultText, ArrayList pMoves ) {
		this.applySettings(pNew);
		this.clearHistory();
		this.moveHistory.setFromSettings( pNew);
		
		// Spectators get no side and keep the result text; players get their side from the ids.
		if ( pIsReviewing ) { // spectator
			state = REVIEWING;
			resetRole();
			moveHistory.resultText = resultText;
		}
		else {  // player
			state = PLAYING;
			assignRoleByUser( blackId, whiteId);
		}
		
		this.moveHistory.setMoves( pMoves);
		
		// reset the board. restore original position 
		boardState.setupStartPosition();
		replayAll();
		// syncTurn() after replayAll() makes isRedTurn match the loaded moves; myTurn and
		// pendingMove are then derived from it.
		this.syncTurn();

		this.waitingReturn = false;
		this.pendingMove = false;
		this.myTurn = isRedTurn;
		setBoardFlipped(true);
		// Red's turn is the black player's turn. Black is pending when isRedTurn is true and white
		// when it is false; white also gets the unflipped board.
		if ( ! pIsReviewing && hasRole() ) {
    		if ( isBlackRole() ){
    			pendingMove = isRedTurn;
    		}
    		else {
    			pendingMove = !isRedTurn;
    			setBoardFlipped(false);
    		}
		}
		redrawBoard();
	}   // resumeGame()

	/**
	 * get our role from user's UserId, and other user's UserIds
	 * @param blackId 
	 * @param whiteId 
	 */
	public void assignRoleByUser( String blackId, String whiteId ) {
		// No logged-in user means observer. Black is checked first, so an id matching both goes to
		// black.
		LocalUser curUser = BasicAppUtil.get_User_Self();
		if (curUser == null)	// user not login
			this.assignRole( ANONYMOUSE);
		else {
			if ( curUser.getUserId().equals( blackId) ) {
				this.assignRole( BLACKSIDE);
            } else if ( curUser.getUserId().equals( whiteId)) {
    			this.assignRole( WHITESIDE);
            } 
    		else
    			this.assignRole( ANONYMOUSE);
		}
	}   // assignRoleByUser()

	/**
	 * launch the game-ending scene 
	 */
	public void setGameEnded() {
        // REVIEWING makes isGmRunning() false, which also makes canMove() false and stops
        // onMovesChanged().
        state = REVIEWING;  // cannot play anymore
        // Only a player has a selection to clear before losing the side.
        if ( hasRole() ) {
            selectedPoint.set(-1,-1);
            this.refreshOverlay();
    		resetRole();
        }
		waitingReturn = false;
	}  
	public boolean isBlackRole() {
		return role==BLACKSIDE;
	}
	public boolean isWhiteRole() {
		return role==WHITESIDE;
	}
	/**
	 * role is either BLACK or WHITE
	 */
	public boolean hasRole() {
		return role==BLACKSIDE || role==WHITESIDE;
	}	// hasRole()
    public void resetRole() {
        this.role = ANONYMOUSE;
        this.side = ANONYMOUSE;
        this.setModeReview();
    }
	/**
	 * true while the game runs, I hold a role, it is my move and nothing is pending
	 */
	public boolean canMove() {
	    if ( isGmRunning() ) {
       	    if ( hasRole() 
       	            && this.pendingMove
           	     && isModeIdle() 
           	     && !this.waitingReturn ) {
                return true;
            } 
       	}
	    return false;
	}   // canMove()
    @Override
    public boolean onTouchDown() {
        // Runs on every touch, before any check.
        gameRoom.rmDoAction(1, null);
        if(isPlayingOrReviewing()) {
            // A touch strictly right of centre goes one way: with viewWidth 800, x 401 calls
            // moveNext() and x 400 calls movePrev().
            if ( touchDownX>viewWidth/2) 
                moveNext();
            else            
                movePrev();
        }
        else if ( isModeRewind() || canMove() ) {
            // In idle mode a touch with no pending move is ignored.
            if ( this.isModeIdle() && !this.pendingMove )
                return false;
        	Point boardPt = screenToBoard(touchDownX, touchDownY);
        	if ( ! BoardUtil.isOnBoard( boardPt.x, boardPt.y) ) {
                clearSelection();
        	}
            // prev pos != new pos?
            else if ( BasicAppUtil.is_EqualPos( boardPt, selectedPoint) ) {
        	    return false;
        	} else if ( ! boardState.generalsInPalace()) {
        	    // board not ready. ignore
        	    return false;
        	} else {
        	    PieceState pt2stone = boardState.board[boardPt.x][boardPt.y]; // stone at board at screen
            	if ( BoardUtil.isOnBoard( selectedPoint.x, selectedPoint.y) ) {    // a piece is already selected
                    PieceState curStone2 = boardState.board[selectedPoint.x][selectedPoint.y];
                    if ( !curStone2.isValid() 
                            ||  curStone2.mode!=pt2stone.mode ) {  
                        // the selected piece is not valid, or the target is not the same side: try the move
            			int prevX = selectedPoint.x;
            			int prevY = selectedPoint.y;
                        int x2 = boardPt.x;
            			int y2 = boardPt.y;
            			int killed = moveStone(selectedPoint, boardPt);
            			if ( killed != -1 ) {
            				isRedTurn = !isRedTurn;
            				pendingMove = false;
            				// In rewind mode an accepted move only changes the board. Otherwise it
            				// is recorded, the index advances and the move is sent to the room.
            				if ( ! isModeRewind() ) {
            					myTurn = !myTurn;
                				int sz = boardState.history.moves.size();
                				// An accepted move is expected to have left its record last in
                				// history.moves.
                				MoveRecord mr1 = (MoveRecord) boardState.history.moves.get(sz-1);
            				    moveHistory.addMove( new MoveRecord( mr1)); // store a copy
            				    ++moveIndex;
            				    
            	                // Sent as five strings: the value returned by moveStone(), from x,
            	                // from y, to x, to y.
            	                String []cmdArgs = new String[] {Integer.toString(killed),
            	                        Integer.toString(prevX),
            	                        Integer.toString(prevY),
            	                        Integer.toString(x2),
            	                        Integer.toString(y2) };
            	                gameRoom.rmDoAction(2, cmdArgs);
            				}
            			}   // move accepted
                    } else { // the target has the same side as the selected piece: select it instead
            		    ArrayList routes = boardState.legalTargets(boardPt);
            		    selectStone( boardPt.x, boardPt.y, routes);
                    }
            	}
                else {    // nothing selected yet
        			if ( ! pt2stone.isValid() )
        			    return true;   // user touched an empty point
        			// Red's turn allows only type-one pieces, the other turn only type-two.
        			if ( isRedTurn && !pt2stone.isRed() )
        				return false; 
        			if ( !isRedTurn && !pt2stone.isBlack() )
        				return false; 
        		    ArrayList routes = boardState.legalTargets(boardPt);
        		    selectStone( boardPt.x, boardPt.y, routes);
        		    return false;
        		}
        	}
        }
    	return false;
    }
}   // class
