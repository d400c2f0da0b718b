/*
 * Holds a Xiangqi position on a 9 by 10 grid of PieceState squares and checks, plays, lists and
 * takes back moves, then rules on repeated play and on the number of moves since the last capture
 * or check. Each piece type has a moveX method that checks one move and, in test mode, also plays
 * it on the board. tryMove sends a move to the matching moveX method, undoes it if the generals
 * then face each other or the mover is left in check, records a MoveRecord and asks buildStatus
 * for a ruling. The xTargets methods list legal squares by playing each candidate on the board and
 * restoring it. history.moves and history.capturedStates grow and shrink together, and the general
 * Points and alive flags must follow the board. The alive flags start false, so tryMove and
 * applyMove refuse every move until setupStartPosition sets them.
 */
package com.veldaren.android.gmcc.chess;

import android.graphics.Point;

import com.veldaren.android.baseapp.BasicAppUtil;

import java.util.ArrayList;

/**
 * Move codes shared by the moveX methods and tryMove: -1 refused, 1 a move to an empty square, 2 a
 * capture, 3 the moved piece then attacks the enemy general, 4 the enemy general is taken. tryMove
 * adds 5, 6 and 7 on top of these.
 */
public class XiangqiGame {

    // board[x][y]: x runs 0..8, y runs 0..9; black starts on row 0, red on row 9
    public PieceState[][] board = new PieceState[9][10];
    /**
     * moves and capturedStates are parallel lists. Every recording path appends one MoveRecord and
     * one copy of the destination's earlier contents, and undoMove refuses to run when their sizes
     * differ.
     */
    public MoveHistory history = new MoveHistory();
    ArrayList positionLog = new ArrayList();
    /**
     * Both Points are kept in step with the board because isSideInCheck and generalsFaceEachOther
     * find the generals through them. The value (-1, -1) fails their column tests, so a side with
     * no placed general is never in check and never facing.
     */
    public Point blackGeneral = new Point(-1, -1);
    public Point redGeneral = new Point(-1, -1);
    /**
     * Both flags must be true before tryMove, applyMove and generalsInPalace do anything. Taking a
     * general clears its side's flag, and undoing that capture sets it again.
     */
    public boolean redAlive = false;
    public boolean blackAlive = false;
    public boolean finished = false;

    // history size at the last capture or check
    public int lastProgressIndex = 0;


    /**
     * Fills all 90 squares with PieceState objects so the other methods can index board without
     * null checks. Later changes go through reset, copyFrom or field writes on these same objects
     * and never replace them.
     */
    public XiangqiGame() {
        for (int i = 0; i <= 8; i++) {
            for (int j = 0; j <= 9; j++) {
                board[i][j] = new PieceState();
            }
        }
    }

    /**
     * Checks a soldier step from src to dst and, when test is set, plays it and tests for check.
     * Red (mode 1) advances toward row 0 and black toward row 9. Before crossing the middle a
     * soldier may only advance one square; after crossing it may also step one file sideways. With
     * test false the board is untouched and the result only says whether the step is possible and
     * what it would land on.
     */
    private int moveSoldier(Point src, Point dst, boolean test) {
        int nret = -1;
        int ox, oy;
        int nx, ny;
        // source and destination could not be equal
        if (BasicAppUtil.is_EqualPos(src, dst)) {
            return nret;
        }
        ox = src.x;
        oy = src.y;
        nx = dst.x;
        ny = dst.y;
        if (!this.isOnBoard(src)) {
            return nret;
        }
        if (!this.isOnBoard(dst)) {
            return nret;
        }
        // Copies keep the squares' earlier contents available after the test move overwrites both
        // of them.
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        PieceState dstPiece = new PieceState(this.board[nx][ny]);
        if (!srcPiece.isValid()) {
            return nret;
        }
        // A destination whose mode matches the mover's is refused, which is how a friendly piece
        // blocks a square.
        if (srcPiece.mode == dstPiece.mode) {
            return nret;
        }
        if (srcPiece.pieceType != 7) {
            return nret;
        }

        // A red soldier on rows 5 to 9 is still on its own half and may only go one row up (oy ==
        // ny + 1). For example, (4,6) to (4,5) passes but (4,6) to (5,6) fails.
        if (srcPiece.mode == 1) {
            if (oy >= 5) {
                if (ox != nx) {
                    return -1;
                } else if (oy != ny + 1) {
                    return -1;
                }
            } else if (ox == nx) {
                if (oy != ny + 1) {
                    return -1;
                }
            } else {
                if (Math.abs(ox - nx) != 1) {
                    return -1;
                }
                if (oy != ny) {
                    return -1;
                }
            }
            // The board changes before the check test so the recursive call sees the soldier on
            // its new square.
            if (test) {
                this.board[ox][oy].reset();
                this.board[nx][ny].copyFrom(srcPiece);
            }
            // Taking the black general ends here with 4, before any check test.
            if (dstPiece.mode == 2 && dstPiece.pieceType == 1) {
                nret = 4;
            } else {
                if (test) {
                    // The recursive call runs with test false, so it only asks whether the soldier
                    // on its new square could take the black general. A 4 there turns this move's
                    // result into 3.
                    Point newPos = new Point(nx, ny);
                    if (this.moveSoldier(newPos, this.blackGeneral, false) == 4) {
                        nret = 3;
                    } else {
                        nret = 2;
                    }
                } else {
                    nret = 2;
                }
                // A checking move keeps 3 even when it also captures. Otherwise an empty
                // destination lowers 2 to 1, so 2 means a capture without check.
                if (nret != 3 && !dstPiece.isValid()) {
                    nret = 1;
                }
            }

        } else if (srcPiece.mode == 2) {
            // Black mirrors red: rows 0 to 4 are its own half, and forward means ny = oy + 1.
            if (oy <= 4) {
                if (ox != nx) {
                    return -1;
                } else if (oy != ny - 1) {
                    return -1;
                }
            } else if (ox == nx) {
                if (oy != ny - 1) {
                    return -1;
                }
            } else {
                if (Math.abs(ox - nx) != 1) {
                    return -1;
                }
                if (oy != ny) {
                    return -1;
                }
            }
            if (test) {
                this.board[ox][oy].reset();
                this.board[nx][ny].copyFrom(srcPiece);
            }
            if (dstPiece.mode == 1 && dstPiece.pieceType == 1) {
                nret = 4;
            } else {
                if (test) {
                    Point newPos = new Point(nx, ny);
                    if (this.moveSoldier(newPos, this.redGeneral, false) == 4) {
                        nret = 3;
                    } else {
                        nret = 2;
                    }
                } else {
                    nret = 2;
                }
                if (nret != 3 && !dstPiece.isValid()) {
                    nret = 1;
                }
            }
        }

        // Stays -1 when the soldier's mode is neither 1 nor 2.
        return nret;
    }

    /**
     * For each of the squares holding a piece other than a general (any piece when includeGenerals
     * is set), adds that piece's code if the piece now on movedTo attacks it. Squares failing
     * history.isRecentPoint are skipped, and null or empty input adds nothing.
     */
    private void addAttackedCodes(PieceState st, Point src, Point movedTo, ArrayList squares, ArrayList ret, boolean includeGenerals) {
        if (squares == null) {
            return;
        }
        if (squares.size() < 1) {
            return;
        }
        if (ret == null) {
            return;
        }
        Point pt = null;
        // pt is cast from each entry, so squares must hold Point objects only; tryMove passes the
        // list filled by listPiecesOfSide.
        for (Object ob : squares) {
            pt = (Point) ob;
            if (this.isOnBoard(src) && this.isOnBoard(pt)) {
                // check other condition
                if (this.board[pt.x][pt.y].pieceType != 1 || includeGenerals == true) {
                    if (!history.isRecentPoint(pt)) {
                        continue;
                    }
                    int code = -1;
                    // checkMove is asked, without touching the board, whether the piece now on
                    // movedTo could move onto pt. It answers -1 whenever a general stands on
                    // movedTo, so a general's move records no codes. The code stored for a -1
                    // answer passes through the same isValidCode filter as real piece codes.
                    if (checkMove(movedTo, pt) == -1) {
                        code = 0;
                    } else {
                        code = this.board[pt.x][pt.y].pieceCode;
                    }
                    if (PieceState.isValidCode(code)) {
                        ret.add(code);
                    }
                }
            }
        }
    }

    /**
     * Two records match when both are present and their src and dst squares are equal and on the
     * board. Captures, check flags and ids are not compared.
     */
    private boolean isSameMove(MoveRecord mv1, MoveRecord mv2) {
        if (mv1 == null) {
            return false;
        }
        if (mv2 == null) {
            return false;
        }
        if (!isSameSquare(mv1.src, mv2.src)) {
            return false;
        }
        if (!isSameSquare(mv1.dst, mv2.dst)) {
            return false;
        }
        return true;
    }

    /**
     * True only when the two pieces belong to opposite sides (modes 1 and 2) and the defender is a
     * general. Any other mode never matches.
     */
    private boolean capturesGeneral(PieceState attacker, PieceState defender) {
        if (attacker == null || defender == null) {
            return false;
        }
        if (attacker.mode == 2 && defender.mode == 1 && defender.pieceType == 1) {
            return true;
        }
        if (attacker.mode == 1 && defender.mode == 2 && defender.pieceType == 1) {
            return true;
        }
        return false;
    }
    /**
     * Compares entries 0 and 2, which in buildStatus's per-side lists are a side's newest move and
     * the move it made two of its own turns earlier. For example, a chariot playing (0,9)->(0,8),
     * then back, then (0,9)->(0,8) again makes entries 0 and 2 equal.
     */
    private boolean isRepeatedMove(ArrayList moves) {
        if (moves == null) {
            return false;
        }
        if (moves.size() < 3) {
            return false;
        }
        return this.isSameMove((MoveRecord) moves.get(0), (MoveRecord) moves.get(2));
    }

    /**
     * Adds a match of entries 1 and 3 to the 0/2 match. Passing relaxed skips re-checking 0/2 for
     * a caller that already knows it. Fewer than four entries always give false.
     */
    private boolean repeatsTwoStepCycle(ArrayList moves, boolean relaxed) {
        if (moves == null) {
            return false;
        }
        if (moves.size() < 4) {
            return false;
        }
        if (relaxed == false && !isRepeatedMove(moves)) {
            return false;
        }
        return this.isSameMove((MoveRecord) moves.get(1), (MoveRecord) moves.get(3));
    }

    /**
     * Builds the default three-slot result {code, warning, suffix}. The code is 0 unless the move
     * count since the last capture or check reaches the limits below, and aux, the warning
     * buildStatus gathered, is carried into slot 1.
     */
    private Object[] buildResult(String aux) {
        Object[] ret = new Object[3];
        ret[0] = 0; // judgment
        if (aux != null) {
            ret[1] = aux; // auxiliary infomation
        } else {
            ret[1] = "";
        }
        ret[2] = "";  // notation
        int sz = history.moves.size();
        // lastProgressIndex is the history size right after the last capture or check, so the
        // difference is the number of moves recorded since then.
        int movesSinceProgress = sz - this.lastProgressIndex;
        // Fifty-nine moves since the last capture or check warn, and sixty or more give code 1001.
        // Example: 75 moves with lastProgressIndex 15 counts 60.
        if (movesSinceProgress >= 59) {
            if (movesSinceProgress == 59) {
                // The count warning is written only when no other warning is already being
                // carried.
                if (aux == null || aux.length() < 1) {
                    ret[1] = BoardUtil.buildRuleWarning(1001);
                }
            } else {
                // At sixty or more the code and suffix are set, but a carried warning stays in
                // slot 1.
                ret[2] = BoardUtil.buildMessageSuffix(1001);
                ret[0] = 1001;
            }
        }
        return ret;
    }

    /**
     * Checks a straight-line chariot move with no piece on any square strictly between src and
     * dst; a capture on dst itself is allowed. Test mode also plays the move and then asks whether
     * this chariot, from its new square, reaches the enemy general.
     */
    private int moveChariot(Point src, Point dst, boolean test) {
        int nret = -1;
        int ox, oy;
        int nx, ny;
        // source and destination could not be equal
        if (BasicAppUtil.is_EqualPos(src, dst)) {
            return nret;
        }
        ox = src.x;
        oy = src.y;
        nx = dst.x;
        ny = dst.y;
        if (!this.isOnBoard(src)) {
            return nret;
        }
        if (!this.isOnBoard(dst)) {
            return nret;
        }
        // Diagonal and other off-line targets are refused before the board is read.
        if (ox != nx && oy != ny) {
            return nret;
        }
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        PieceState dstPiece = new PieceState(this.board[nx][ny]);
        if (!srcPiece.isValid()) {
            return nret;
        }
        if (srcPiece.mode == dstPiece.mode) {
            return nret;
        }
        if (srcPiece.pieceType != 5) {
            return nret;
        }
        // Each loop starts one square past src and stops one short of dst, so only the squares in
        // between are tested. For example, (0,9) to (0,5) tests rows 8, 7 and 6.
        if (ox == nx) {
            if (ny > oy) {
                for (int i = oy + 1; i < ny; i++) {
                    if (this.board[ox][i].isValid()) {
                        return -1;
                    }
                }
            } else {
                for (int i = oy - 1; i > ny; i--) {
                    if (this.board[ox][i].isValid()) {
                        return -1;
                    }
                }
            }
        } else {
            if (nx > ox) {
                for (int i = ox + 1; i < nx; i++) {
                    if (this.board[i][oy].isValid()) {
                        return -1;
                    }
                }
            } else {
                for (int i = ox - 1; i > nx; i--) {
                    if (this.board[i][oy].isValid()) {
                        return -1;
                    }
                }
            }
        }
        if (test) {
            this.board[ox][oy].reset();
            this.board[nx][ny].copyFrom(srcPiece);
        }

        if (this.capturesGeneral(srcPiece, dstPiece)) {
            nret = 4;
        } else {
            if (test) {
                // Mode 2 (black) tests against redGeneral and mode 1 against blackGeneral; a piece
                // of any other mode falls back to 2.
                if (srcPiece.mode == 2) {
                    Point newPos = new Point(nx, ny);
                    if (this.moveChariot(newPos, this.redGeneral, false) == 4) {
                        nret = 3;
                    } else {
                        nret = 2;
                    }
                } else if (srcPiece.mode == 1) {
                    Point newPos = new Point(nx, ny);
                    if (this.moveChariot(newPos, this.blackGeneral, false) == 4) {
                        nret = 3;
                    } else {
                        nret = 2;
                    }
                } else {
                    nret = 2;
                }
            } else {
                nret = 2;
            }
            // As in moveSoldier, only a non-checking move onto an empty square drops to 1.
            if (nret != 3 && !dstPiece.isValid()) {
                nret = 1;
            }
        }

        return nret;
    }

    /**
     * True when some valid code appears in both records' ids lists; empty lists give false. For
     * records built on tryMove's normal path, ids are the codes gathered by addAttackedCodes, so a
     * match means both moves threatened the same piece.
     */
    private boolean sharesMoveTarget(MoveRecord first, MoveRecord second) {
        if (first == null || second == null) {
            return false;
        }
        int firstSize = first.ids.size();
        if (firstSize < 1) {
            return false;
        }
        int secondSize = second.ids.size();
        if (secondSize < 1) {
            return false;
        }
        ArrayList firstIds = first.ids;
        ArrayList secondIds = second.ids;
        for (int i = 0; i < firstSize; i++) {
            // Entries are unboxed as Integer. Invalid codes in the first list are skipped before
            // the inner search.
            int id = (Integer) firstIds.get(i);
            if (PieceState.isValidCode(id)) {
                for (int j = 0; j < secondSize; j++) {
                    int oid = (Integer) secondIds.get(j);
                    if (id == oid) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Relaxed form, used by buildStatus after isRepeatedMove has already passed.
     */
    private boolean repeatsTwoStepCycleRelaxed(ArrayList moves) {
        return this.repeatsTwoStepCycle(moves, true);
    }

    /**
     * Needs five entries and requires entries 0 and 4 to match. With relaxed false it also needs
     * the 1/3 match, since the relaxed two-step test it calls skips 0/2. buildStatus's odd list
     * only has a fifth entry once at least nine moves are recorded.
     */
    private boolean repeatsFiveMoveCycle(ArrayList moves, boolean relaxed) {
        if (moves == null) {
            return false;
        }
        if (moves.size() < 5) {
            return false;
        }
        if (relaxed == false && !repeatsTwoStepCycleRelaxed(moves)) {
            return false;
        }
        return this.isSameMove((MoveRecord) moves.get(0), (MoveRecord) moves.get(4));
    }

    /**
     * Asks the piece on src whether it could move to dst, without changing the board. Generals and
     * unknown types fall through to -1, and advisors and elephants answer at most 2, so only a
     * horse, chariot, cannon or soldier can return 4.
     */
    private int checkMove(Point src, Point dst) {
        int nret = -1;
        if (!this.isOnBoard(src)) {
            return nret;
        }
        if (!this.board[src.x][src.y].isValid()) {
            return nret;
        }
        switch (this.board[src.x][src.y].pieceType) {
            case 2:
                nret = this.moveAdvisor(src, dst, false);
                break;
            case 3:
                nret = this.moveElephant(src, dst, false);
                break;
            case 4:
                nret = this.moveHorse(src, dst, false);
                break;
            case 5:
                nret = this.moveChariot(src, dst, false);
                break;
            case 6:
                nret = this.moveCannon(src, dst, false);
                break;
            case 7:
                nret = this.moveSoldier(src, dst, false);
                break;
            default:
                break;
        }
        return nret;
    }

    /**
     * Checks a horse jump of one square along one axis and two along the other. The jump is
     * blocked when the square next to src, in the direction of the two-square leg, holds a piece;
     * for example, (1,9) to (2,7) is blocked by anything on (1,8).
     */
    private int moveHorse(Point src, Point dst, boolean test) {
        int nret = -1;
        int ox, oy;
        int nx, ny;
        // source and destination could not be equal
        if (BasicAppUtil.is_EqualPos(src, dst)) {
            return nret;
        }
        ox = src.x;
        oy = src.y;
        nx = dst.x;
        ny = dst.y;
        if (!this.isOnBoard(src)) {
            return nret;
        }
        if (!this.isOnBoard(dst)) {
            return nret;
        }
        // Any distance pair other than (1,2) or (2,1) is refused here.
        int xabs = Math.abs(ox - nx);
        int yabs = Math.abs(oy - ny);
        if (xabs == 1) {
            if (yabs != 2) {
                return -1;
            }
        } else if (xabs == 2) {
            if (yabs != 1) {
                return -1;
            }
        } else {
            return -1;
        }
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        PieceState dstPiece = new PieceState(this.board[nx][ny]);
        if (!srcPiece.isValid()) {
            return nret;
        }
        if (srcPiece.mode == dstPiece.mode) {
            return nret;
        }
        if (srcPiece.pieceType != 4) {
            return nret;
        }
        // The blocking square lies one step from src along the two-square leg. It sits between src
        // and an on-board dst, so it needs no bounds check.
        if (xabs == 2) {
            if (ox > nx) {
                if (this.board[ox - 1][oy].isValid()) {
                    return -1;
                }
            } else if (this.board[ox + 1][oy].isValid()) {
                return -1;
            }
        } else if (oy > ny) {
            if (this.board[ox][oy - 1].isValid()) {
                return -1;
            }
        } else if (this.board[ox][oy + 1].isValid()) {
            return -1;
        }
        if (test) {
            this.board[ox][oy].reset();
            this.board[nx][ny].copyFrom(srcPiece);
        }
        if (this.capturesGeneral(srcPiece, dstPiece)) {
            nret = 4;
        } else {
            // As in moveChariot, a test move then asks whether the horse, from its new square,
            // could jump onto the enemy general.
            if (test) {
                if (srcPiece.mode == 2) {
                    Point newPos = new Point(nx, ny);
                    if (this.moveHorse(newPos, this.redGeneral, false) == 4) {
                        nret = 3;
                    } else {
                        nret = 2;
                    }
                } else if (srcPiece.mode == 1) {
                    Point newPos = new Point(nx, ny);
                    if (this.moveHorse(newPos, this.blackGeneral, false) == 4) {
                        nret = 3;
                    } else {
                        nret = 2;
                    }
                } else {
                    nret = 2;
                }
            } else {
                nret = 2;
            }
            if (nret != 3 && !dstPiece.isValid()) {
                nret = 1;
            }
        }

        return nret;
    }

    /**
     * Lists the squares the soldier on src may legally reach. moveSoldier filters the orthogonal
     * neighbours; each survivor is played on the board, kept only if the mover's general is not
     * attacked and the generals do not face, and then undone. Returns null when src is off the
     * board, empty or not a soldier, and an empty list when no move is legal.
     */
    private ArrayList soldierTargets(Point src) {
        if (!this.isOnBoard(src)) {
            return null;
        }
        int ox = src.x;
        int oy = src.y;
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        if (!srcPiece.isValid()) {
            return null;
        }
        if (srcPiece.pieceType != 7) {
            return null;
        }
        ArrayList moves = new ArrayList();
        ArrayList ret = new ArrayList();
        // All four neighbours are offered, including the backward one; moveSoldier rejects those
        // its direction rules forbid.
        Point pt = new Point(ox + 1, oy);
        if (this.isOnBoard(pt)) {
            moves.add(pt);
        }
        pt = new Point(ox - 1, oy);
        if (this.isOnBoard(pt)) {
            moves.add(pt);
        }
        pt = new Point(ox, oy + 1);
        if (this.isOnBoard(pt)) {
            moves.add(pt);
        }
        pt = new Point(ox, oy - 1);
        if (this.isOnBoard(pt)) {
            moves.add(pt);
        }
        Point dst = null;
        for (Object ob : moves) {
            dst = (Point) ob;
            // try with the  point
            if (this.moveSoldier(src, dst, false) == -1) {
                continue;
            }
            // The destination's earlier contents are copied first so a captured piece can be put
            // back after the trial.
            PieceState oldDst = new PieceState(this.board[dst.x][dst.y]); // saving old data
            this.board[dst.x][dst.y].copyFrom(srcPiece);
            this.board[src.x][src.y].reset();
            //if check was arised after the step
            if (this.isSideInCheck(srcPiece.mode)) {
                // cannot move
            } else if (this.generalsFaceEachOther()) {
                // generals would face each other
            } else {
                ret.add(new Point(dst.x, dst.y));
            }
            // Restoring both squares leaves the board exactly as before. Callers such as tryMove's
            // no-reply scan depend on this.
            this.board[src.x][src.y].copyFrom(srcPiece);
            this.board[dst.x][dst.y].copyFrom(oldDst);
        }
        moves.clear();
        return ret;
    }

    private boolean repeatsFiveMoveCycleRelaxed(ArrayList moves) {
        return this.repeatsFiveMoveCycle(moves, true);
    }

    /**
     * Reads the givesCheck flag of entry 3. With relaxed false it first requires entries 0 to 2 to
     * be checks, which makes four checking moves in a row by one side.
     */
    private boolean givesCheckAtFour(ArrayList moves, boolean relaxed) {
        if (moves == null) {
            return false;
        }
        if (moves.size() < 4) {
            return false;
        }
        if (relaxed == false && !allLastThreeChecks(moves)) {
            return false;
        }
        MoveRecord fourth = (MoveRecord) moves.get(3);
        if (fourth == null) {
            return false;
        }
        return fourth.givesCheck;
    }

    /**
     * Checks a straight-line cannon move. With no piece between src and dst, the destination must
     * be empty and the result is 1 or 3. With exactly one piece between, the cannon jumps it and
     * must capture, giving 2, 3 or 4. Two or more pieces between refuse the move.
     */
    private int moveCannon(Point src, Point dst, boolean test) {
        int nret = -1;
        int ox, oy;
        int nx, ny;
        if (BasicAppUtil.is_EqualPos(src, dst)) {
            return nret;
        }
        ox = src.x;
        oy = src.y;
        nx = dst.x;
        ny = dst.y;
        if (!this.isOnBoard(src)) {
            return nret;
        }
        if (!this.isOnBoard(dst)) {
            return nret;
        }
        if (ox != nx && oy != ny) {
            return nret;
        }
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        PieceState dstPiece = new PieceState(this.board[nx][ny]);
        if (!srcPiece.isValid()) {
            return nret;
        }
        if (srcPiece.mode == dstPiece.mode) {
            return nret;
        }
        if (srcPiece.pieceType != 6) {
            return nret;
        }
        // Occupied squares strictly between src and dst are counted with the same loop bounds as
        // moveChariot. For example, from (1,7) to (1,0) the squares (1,6) to (1,1) are counted.
        int pcnt = 0; // counting of obstacles
        if (ox == nx) {
            if (ny > oy) {
                for (int i = oy + 1; i < ny; i++) {
                    if (this.board[ox][i].isValid()) {
                        pcnt++;
                    }
                }
            } else {
                for (int i = oy - 1; i > ny; i--) {
                    if (this.board[ox][i].isValid()) {
                        pcnt++;
                    }
                }
            }
        } else {
            if (nx > ox) {
                for (int i = ox + 1; i < nx; i++) {
                    if (this.board[i][oy].isValid()) {
                        pcnt++;
                    }
                }
            } else {
                for (int i = ox - 1; i > nx; i--) {
                    if (this.board[i][oy].isValid()) {
                        pcnt++;
                    }
                }
            }
        }
        if (pcnt > 1) {
            return -1;
        }
        // check catching
        if (pcnt == 1) {
            // A screen with nothing behind it is not a legal cannon move.
            if (!dstPiece.isValid()) {
                return -1;
            }
            if (test) {
                this.board[ox][oy].reset();
                this.board[nx][ny].copyFrom(srcPiece);
            }
            if (this.capturesGeneral(srcPiece, dstPiece)) {
                nret = 4;
            } else {
                if (test) {
                    if (srcPiece.mode == 2) {
                        Point newPos = new Point(nx, ny);
                        if (this.moveCannon(newPos, this.redGeneral, false) == 4) {
                            nret = 3;
                        } else {
                            nret = 2;
                        }
                    } else if (srcPiece.mode == 1) {
                        Point newPos = new Point(nx, ny);
                        if (this.moveCannon(newPos, this.blackGeneral, false) == 4) {
                            nret = 3;
                        } else {
                            nret = 2;
                        }
                    } else {
                        nret = 2;
                    }
                } else {
                    nret = 2;
                }
            }
        } else {
            // moving
            if (dstPiece.isValid()) {
                // With no screen the cannon moves like a chariot but may not capture, so an
                // occupied destination is refused.
                return -1;
            }
            if (test) {
                this.board[ox][oy].reset();
                this.board[nx][ny].copyFrom(srcPiece);

                // This branch never captures, so its fallback is 1 rather than 2.
                if (srcPiece.mode == 2) {
                    Point newPos = new Point(nx, ny);
                    if (this.moveCannon(newPos, this.redGeneral, false) == 4) {
                        nret = 3;
                    } else {
                        nret = 1;
                    }
                } else if (srcPiece.mode == 1) {
                    Point newPos = new Point(nx, ny);
                    if (this.moveCannon(newPos, this.blackGeneral, false) == 4) {
                        nret = 3;
                    } else {
                        nret = 1;
                    }
                } else {
                    nret = 1;
                }
            } else {
                nret = 1;
            }
        }


        return nret;
    }

    /**
     * Candidates are every square on the cannon's row and column, 8 plus 9 of them. moveCannon
     * sorts out screens and captures, and each accepted square is then tried on the board as in
     * soldierTargets.
     */
    private ArrayList cannonTargets(Point src) {
        if (!this.isOnBoard(src)) {
            return null;
        }
        int ox = src.x;
        int oy = src.y;
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        if (!srcPiece.isValid()) {
            return null;
        }
        if (srcPiece.pieceType != 6) {
            return null;
        }
        ArrayList moves = new ArrayList();
        ArrayList ret = new ArrayList();
        for (int i = ox + 1; i < 9; i++) {
            moves.add(new Point(i, oy));
        }
        for (int i = ox - 1; i >= 0; i--) {
            moves.add(new Point(i, oy));
        }
        for (int i = oy + 1; i < 10; i++) {
            moves.add(new Point(ox, i));
        }
        for (int i = oy - 1; i >= 0; i--) {
            moves.add(new Point(ox, i));
        }
        Point dst = null;
        for (Object ob : moves) {
            dst = (Point) ob;
            // try with the point
            if (this.moveCannon(src, dst, false) == -1) {
                continue;
            }
            PieceState oldDst = new PieceState(this.board[dst.x][dst.y]); // saving old data
            this.board[dst.x][dst.y].copyFrom(srcPiece);
            this.board[src.x][src.y].reset();
            //if check was arised after the step
            if (this.isSideInCheck(srcPiece.mode)) {
                // cannot move
            } else if (this.generalsFaceEachOther()) {
                // generals would face each other
            } else {
                ret.add(new Point(dst.x, dst.y));
            }
            // Both squares are put back before the next candidate, so each trial starts from the
            // same position.
            this.board[src.x][src.y].copyFrom(srcPiece);
            this.board[dst.x][dst.y].copyFrom(oldDst);
        }
        moves.clear();
        return ret;
    }

    /**
     * Both points must be on the board. Two equal off-board points, such as (-1,-1) twice, count
     * as different.
     */
    private boolean isSameSquare(Point first, Point second) {
        if (!this.isOnBoard(first) || !this.isOnBoard(second)) {
            return false;
        }
        return first.equals(second.x, second.y);
    }

    /**
     * True when the three newest entries all gave check (givesCheck).
     */
    private boolean allLastThreeChecks(ArrayList moves) {
        if (moves == null) {
            return false;
        }
        if (moves.size() < 3) {
            return false;
        }
        // Only the first three entries are read, whatever the list's length.
        for (int i = 0; i < 3; i++) {
            MoveRecord mr = (MoveRecord) moves.get(i);
            if (mr == null) {
                return false;
            }
            if (mr.givesCheck == false) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads entry 4's givesCheck. With relaxed false it first needs entry 3 to be a check through
     * the relaxed four-check test, so it does not look at entries 0 to 2.
     */
    private boolean givesCheckAtFive(ArrayList moves, boolean relaxed) {
        if (moves == null) {
            return false;
        }
        if (moves.size() < 5) {
            return false;
        }
        if (relaxed == false && !givesCheckAtFourRelaxed(moves)) {
            return false;
        }
        MoveRecord fifth = (MoveRecord) moves.get(4);
        if (fifth == null) {
            return false;
        }
        return fifth.givesCheck;
    }

    /**
     * Checks a one-square orthogonal general step that stays in its palace: columns 3 to 5, and
     * rows 0 to 2 for black (mode 2) or 7 to 9 for red (mode 1). It returns only 1 or 2, never 3
     * or 4, and ignores the facing-generals rule, which tryMove and generalTargets test
     * afterwards.
     */
    private int moveGeneral(Point src, Point dst, boolean test) {
        int nret = -1;
        int ox, oy;
        int nx, ny;
        if (BasicAppUtil.is_EqualPos(src, dst)) {
            return nret;
        }
        ox = src.x;
        oy = src.y;
        nx = dst.x;
        ny = dst.y;
        if (!this.isOnBoard(src)) {
            return nret;
        }
        if (!this.isOnBoard(dst)) {
            return nret;
        }
        // A summed distance of 1 admits exactly the four orthogonal neighbours.
        if (Math.abs(ox - nx) + Math.abs(oy - ny) != 1) {
            return -1;
        }
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        PieceState dstPiece = new PieceState(this.board[nx][ny]);
        if (!srcPiece.isValid()) {
            return nret;
        }
        if (srcPiece.mode == dstPiece.mode) {
            return nret;
        }
        if (srcPiece.pieceType != 1) {
            return nret;
        }
        if (srcPiece.mode == 2) {
            if (nx < 3 || nx > 5) {
                return -1;
            }
            if (ny > 2) {
                return -1;
            }
        } else if (srcPiece.mode == 1) {
            if (nx < 3 || nx > 5) {
                return -1;
            }
            if (ny < 7) {
                return -1;
            }
        } else {
            return -1;
        }
        // Test mode moves the matching general Point too, so isSideInCheck and
        // generalsFaceEachOther see the new square. tryMove puts the Point back if it then rejects
        // the move.
        if (test) {
            this.board[ox][oy].reset();
            this.board[nx][ny].copyFrom(srcPiece);
            if (srcPiece.mode == 2) {
                this.blackGeneral.x = nx;
                this.blackGeneral.y = ny;
            } else {
                this.redGeneral.x = nx;
                this.redGeneral.y = ny;
            }
        }
        nret = 2;
        if (!dstPiece.isValid()) {
            nret = 1;
        }

        return nret;
    }

    private ArrayList chariotTargets(Point src) {
        if (!this.isOnBoard(src)) {
            return null;
        }
        int ox = src.x;
        int oy = src.y;
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        if (!srcPiece.isValid()) {
            return null;
        }
        if (srcPiece.pieceType != 5) {
            return null;
        }
        ArrayList moves = new ArrayList();
        ArrayList ret = new ArrayList();
        // The whole row and column are offered as candidates, and moveChariot refuses any square
        // past the first occupied one.
        for (int i = ox + 1; i < 9; i++) {
            moves.add(new Point(i, oy));
        }
        for (int i = ox - 1; i >= 0; i--) {
            moves.add(new Point(i, oy));
        }
        for (int i = oy + 1; i < 10; i++) {
            moves.add(new Point(ox, i));
        }
        for (int i = oy - 1; i >= 0; i--) {
            moves.add(new Point(ox, i));
        }
        Point dst = null;
        for (Object ob : moves) {
            dst = (Point) ob;
            // try with the point
            if (this.moveChariot(src, dst, false) == -1) {
                continue;
            }
            PieceState oldDst = new PieceState(this.board[dst.x][dst.y]); // saving old data
            this.board[dst.x][dst.y].copyFrom(srcPiece);
            this.board[src.x][src.y].reset();
            //if check was arised after the step
            if (this.isSideInCheck(srcPiece.mode)) {
                // cannot move
            } else if (this.generalsFaceEachOther()) {
                // generals would face each other
            } else {

                ret.add(new Point(dst.x, dst.y));
            }
            this.board[src.x][src.y].copyFrom(srcPiece);
            this.board[dst.x][dst.y].copyFrom(oldDst);
        }
        moves.clear();
        return ret;
    }

    private boolean givesCheckAtFourRelaxed(ArrayList moves) {
        return this.givesCheckAtFour(moves, true);
    }

    /**
     * Requires entry 3 to share an attacked code with each of entries 0, 1 and 2. With relaxed
     * false it also requires the three-way sharing among entries 0 to 2.
     */
    private boolean formsFourMoveCycle(ArrayList moves, boolean relaxed) {
        if (moves == null) {
            return false;
        }
        if (moves.size() < 4) {
            return false;
        }
        if (relaxed == false && !this.formsThreeWayCycle(moves)) {
            return false;
        }
        if (!this.sharesMoveTarget((MoveRecord) moves.get(0), (MoveRecord) moves.get(3))) {
            return false;
        }
        if (!this.sharesMoveTarget((MoveRecord) moves.get(1), (MoveRecord) moves.get(3))) {
            return false;
        }
        return this.sharesMoveTarget((MoveRecord) moves.get(2), (MoveRecord) moves.get(3));
    }

    /**
     * Requires entry 4 to share an attacked code with each of entries 0 to 3. With relaxed false
     * it also tests entry 3 against entries 0 to 2 through the relaxed four-move test, but does
     * not re-run the three-way test.
     */
    private boolean formsFiveMoveCycle(ArrayList moves, boolean relaxed) {
        if (moves == null) {
            return false;
        }
        if (moves.size() < 5) {
            return false;
        }
        if (relaxed == false && !this.formsFourMoveCycleRelaxed(moves)) {
            return false;
        }
        if (!this.sharesMoveTarget((MoveRecord) moves.get(0), (MoveRecord) moves.get(4))) {
            return false;
        }
        if (!this.sharesMoveTarget((MoveRecord) moves.get(1), (MoveRecord) moves.get(4))) {
            return false;
        }
        if (!this.sharesMoveTarget((MoveRecord) moves.get(2), (MoveRecord) moves.get(4))) {
            return false;
        }
        if (!this.sharesMoveTarget((MoveRecord) moves.get(3), (MoveRecord) moves.get(4))) {
            return false;
        }
        return true;
    }

    /**
     * Checks a one-square diagonal advisor step inside the same palace bounds as moveGeneral. It
     * returns only 1 or 2.
     */
    private int moveAdvisor(Point src, Point dst, boolean test) {
        int nret = -1;
        int ox, oy;
        int nx, ny;
        if (BasicAppUtil.is_EqualPos(src, dst)) {
            return nret;
        }
        ox = src.x;
        oy = src.y;
        nx = dst.x;
        ny = dst.y;
        if (!this.isOnBoard(src)) {
            return nret;
        }
        if (!this.isOnBoard(dst)) {
            return nret;
        }
        if (Math.abs(ox - nx) != 1) {
            return -1;
        }
        if (Math.abs(oy - ny) != 1) {
            return -1;
        }
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        PieceState dstPiece = new PieceState(this.board[nx][ny]);
        if (!srcPiece.isValid()) {
            return nret;
        }
        if (srcPiece.mode == dstPiece.mode) {
            return nret;
        }
        if (srcPiece.pieceType != 2) {
            return nret;
        }
        if (srcPiece.mode == 2) {
            if (nx < 3 || nx > 5) {
                return -1;
            }
            if (ny > 2) {
                return -1;
            }
        } else if (srcPiece.mode == 1) {
            if (nx < 3 || nx > 5) {
                return -1;
            }
            if (ny < 7) {
                return -1;
            }
        } else {
            return -1;
        }
        if (test) {
            this.board[ox][oy].reset();
            this.board[nx][ny].copyFrom(srcPiece);
        }
        nret = 2;
        if (!dstPiece.isValid()) {
            nret = 1;
        }

        return nret;
    }

    /**
     * Generates all eight jump offsets and drops off-board ones. moveHorse then applies the
     * leg-blocking rule before each on-board trial.
     */
    private ArrayList horseTargets(Point src) {
        if (!this.isOnBoard(src)) {
            return null;
        }
        int ox = src.x;
        int oy = src.y;
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        if (!srcPiece.isValid()) {
            return null;
        }
        if (srcPiece.pieceType != 4) {
            return null;
        }
        ArrayList moves = new ArrayList();
        ArrayList ret = new ArrayList();

        if (this.isOnBoard(ox + 2, oy - 1)) {
            moves.add(new Point(ox + 2, oy - 1));
        }
        if (this.isOnBoard(ox + 2, oy + 1)) {
            moves.add(new Point(ox + 2, oy + 1));
        }
        if (this.isOnBoard(ox - 2, oy - 1)) {
            moves.add(new Point(ox - 2, oy - 1));
        }
        if (this.isOnBoard(ox - 2, oy + 1)) {
            moves.add(new Point(ox - 2, oy + 1));
        }
        if (this.isOnBoard(ox + 1, oy - 2)) {
            moves.add(new Point(ox + 1, oy - 2));
        }
        if (this.isOnBoard(ox + 1, oy + 2)) {
            moves.add(new Point(ox + 1, oy + 2));
        }
        if (this.isOnBoard(ox - 1, oy - 2)) {
            moves.add(new Point(ox - 1, oy - 2));
        }
        if (this.isOnBoard(ox - 1, oy + 2)) {
            moves.add(new Point(ox - 1, oy + 2));
        }
        Point dst = null;
        for (Object ob : moves) {
            dst = (Point) ob;
            // try with the point
            if (this.moveHorse(src, dst, false) == -1) {
                continue;
            }
            PieceState oldDst = new PieceState(this.board[dst.x][dst.y]); // saving old data
            this.board[dst.x][dst.y].copyFrom(srcPiece);
            this.board[src.x][src.y].reset();
            //if check was arised after the step
            if (this.isSideInCheck(srcPiece.mode)) {
                // cannot move
            } else if (this.generalsFaceEachOther()) {
                // generals would face each other
            } else {
                ret.add(new Point(dst.x, dst.y));
            }
            this.board[src.x][src.y].copyFrom(srcPiece);
            this.board[dst.x][dst.y].copyFrom(oldDst);
        }
        moves.clear();
        return ret;
    }

    /**
     * True when each pair among entries 0, 1 and 2 shares at least one attacked code. The three
     * shared codes need not be the same one.
     */
    private boolean formsThreeWayCycle(ArrayList moves) {
        if (moves == null) {
            return false;
        }
        if (moves.size() < 3) {
            return false;
        }
        if (!this.sharesMoveTarget((MoveRecord) moves.get(0), (MoveRecord) moves.get(1))) {
            return false;
        }
        if (!this.sharesMoveTarget((MoveRecord) moves.get(0), (MoveRecord) moves.get(2))) {
            return false;
        }
        if (!this.sharesMoveTarget((MoveRecord) moves.get(1), (MoveRecord) moves.get(2))) {
            return false;
        }
        return true;
    }

    /**
     * Offers the four two-square diagonal offsets. moveElephant handles the blocking midpoint and
     * the half-board limit.
     */
    private ArrayList elephantTargets(Point src) {
        if (!this.isOnBoard(src)) {
            return null;
        }
        int ox = src.x;
        int oy = src.y;
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        if (!srcPiece.isValid()) {
            return null;
        }
        if (srcPiece.pieceType != 3) {
            return null;
        }
        ArrayList moves = new ArrayList();
        ArrayList ret = new ArrayList();

        if (this.isOnBoard(ox + 2, oy - 2)) {
            moves.add(new Point(ox + 2, oy - 2));
        }
        if (this.isOnBoard(ox + 2, oy + 2)) {
            moves.add(new Point(ox + 2, oy + 2));
        }
        if (this.isOnBoard(ox - 2, oy - 2)) {
            moves.add(new Point(ox - 2, oy - 2));
        }
        if (this.isOnBoard(ox - 2, oy + 2)) {
            moves.add(new Point(ox - 2, oy + 2));
        }
        Point dst = null;
        for (Object ob : moves) {
            dst = (Point) ob;
            // try with the  point
            if (this.moveElephant(src, dst, false) == -1) {
                continue;
            }
            PieceState oldDst = new PieceState(this.board[dst.x][dst.y]); // saving old data
            this.board[dst.x][dst.y].copyFrom(srcPiece);
            this.board[src.x][src.y].reset();
            //if check was arised after the step
            if (this.isSideInCheck(srcPiece.mode)) {
                // cannot move
            } else if (this.generalsFaceEachOther()) {
                // generals would face each other
            } else {
                ret.add(new Point(dst.x, dst.y));
            }
            this.board[src.x][src.y].copyFrom(srcPiece);
            this.board[dst.x][dst.y].copyFrom(oldDst);
        }
        moves.clear();
        return ret;
    }

    /**
     * Checks a two-square diagonal elephant move that stays on its own half: black must end on
     * rows 0 to 4 and red on rows 5 to 9.
     */
    private int moveElephant(Point src, Point dst, boolean test) {
        int nret = -1;
        int ox, oy;
        int nx, ny;
        if (BasicAppUtil.is_EqualPos(src, dst)) {
            return nret;
        }
        ox = src.x;
        oy = src.y;
        nx = dst.x;
        ny = dst.y;
        if (!this.isOnBoard(src)) {
            return nret;
        }
        if (!this.isOnBoard(dst)) {
            return nret;
        }
        if (Math.abs(ox - nx) != 2) {
            return -1;
        }
        if (Math.abs(oy - ny) != 2) {
            return -1;
        }
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        PieceState dstPiece = new PieceState(this.board[nx][ny]);
        if (!srcPiece.isValid()) {
            return nret;
        }
        if (srcPiece.mode == dstPiece.mode) {
            return nret;
        }
        if (srcPiece.pieceType != 3) {
            return nret;
        }
        //check blocking
        int bx = (ox + nx) / 2;
        // The midpoint of a two-square diagonal is the blocking square. For example, (2,9) to
        // (4,7) is blocked by a piece on (3,8).
        int by = (oy + ny) / 2;
        if (this.board[bx][by].isValid()) {
            return -1;
        }
        // Only the destination row is tested. A mode other than 1 or 2 is refused after the two
        // side tests.
        if (srcPiece.mode == 2 && ny > 4) {
            return -1;
        } else if (srcPiece.mode == 1 && ny < 5) {
            return -1;
        } else if (srcPiece.mode != 2 && srcPiece.mode != 1) {
            return -1;
        }
        if (test) {
            this.board[ox][oy].reset();
            this.board[nx][ny].copyFrom(srcPiece);
        }
        nret = 2;
        if (!dstPiece.isValid()) {
            nret = 1;
        }

        return nret;
    }

    private boolean formsFiveMoveCycleRelaxed(ArrayList moves) {
        return this.formsFiveMoveCycle(moves, true);
    }

    /**
     * Unlike the other target lists, each trial also moves the general Point to dst and back.
     * isSideInCheck and generalsFaceEachOther locate the general through that Point rather than by
     * scanning the board.
     */
    private ArrayList generalTargets(Point src) {
        if (!this.isOnBoard(src)) {
            return null;
        }
        int ox = src.x;
        int oy = src.y;
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        if (!srcPiece.isValid()) {
            return null;
        }
        if (srcPiece.pieceType != 1) {
            return null;
        }
        ArrayList moves = new ArrayList();
        ArrayList ret = new ArrayList();

        // Offers the four orthogonal neighbours; moveGeneral drops those outside the palace.
        if (this.isOnBoard(ox, oy - 1)) {
            moves.add(new Point(ox, oy - 1));
        }
        if (this.isOnBoard(ox, oy + 1)) {
            moves.add(new Point(ox, oy + 1));
        }
        if (this.isOnBoard(ox - 1, oy)) {
            moves.add(new Point(ox - 1, oy));
        }
        if (this.isOnBoard(ox + 1, oy)) {
            moves.add(new Point(ox + 1, oy));
        }
        Point dst = null;
        for (Object ob : moves) {
            dst = (Point) ob;
            // try with the  point
            if (this.moveGeneral(src, dst, false) == -1) {
                continue;
            }
            PieceState oldDst = new PieceState(this.board[dst.x][dst.y]); // saving old data
            this.board[dst.x][dst.y].copyFrom(srcPiece);
            this.board[src.x][src.y].reset();
            if (srcPiece.mode == 2) {
                this.blackGeneral.set(dst.x, dst.y);
            } else {
                this.redGeneral.set(dst.x, dst.y);
            }
            //if check was arised after the step
            if (this.isSideInCheck(srcPiece.mode)) {
                // cannot move
            } else if (this.generalsFaceEachOther()) {
                // generals would face each other
            } else {
                ret.add(new Point(dst.x, dst.y));
            }
            this.board[src.x][src.y].copyFrom(srcPiece);
            this.board[dst.x][dst.y].copyFrom(oldDst);
            // The Point goes back to src after every candidate, so the next trial starts from the
            // real position.
            if (srcPiece.mode == 2) {
                this.blackGeneral.set(src.x, src.y);
            } else {
                this.redGeneral.set(src.x, src.y);
            }
        }
        moves.clear();
        return ret;

    }

    private boolean formsFourMoveCycleRelaxed(ArrayList moves) {
        return this.formsFourMoveCycle(moves, true);
    }

    /**
     * Offers the four diagonal neighbours; moveAdvisor keeps only those inside the palace.
     */
    private ArrayList advisorTargets(Point src) {
        if (!this.isOnBoard(src)) {
            return null;
        }
        int ox = src.x;
        int oy = src.y;
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        if (!srcPiece.isValid()) {
            return null;
        }
        if (srcPiece.pieceType != 2) {
            return null;
        }
        ArrayList moves = new ArrayList();
        ArrayList ret = new ArrayList();

        if (this.isOnBoard(ox + 1, oy - 1)) {
            moves.add(new Point(ox + 1, oy - 1));
        }
        if (this.isOnBoard(ox + 1, oy + 1)) {
            moves.add(new Point(ox + 1, oy + 1));
        }
        if (this.isOnBoard(ox - 1, oy - 1)) {
            moves.add(new Point(ox - 1, oy - 1));
        }
        if (this.isOnBoard(ox - 1, oy + 1)) {
            moves.add(new Point(ox - 1, oy + 1));
        }
        Point dst = null;
        for (Object ob : moves) {
            dst = (Point) ob;
            // try with the  point
            if (this.moveAdvisor(src, dst, false) == -1) {
                continue;
            }
            PieceState oldDst = new PieceState(this.board[dst.x][dst.y]); // saving old data
            this.board[dst.x][dst.y].copyFrom(srcPiece);
            this.board[src.x][src.y].reset();
            //if check was arised after the step
            if (this.isSideInCheck(srcPiece.mode)) {
                // cannot move
            } else if (this.generalsFaceEachOther()) {
                // generals would face each other
            } else {
                ret.add(new Point(dst.x, dst.y));
            }
            this.board[src.x][src.y].copyFrom(srcPiece);
            this.board[dst.x][dst.y].copyFrom(oldDst);
        }
        moves.clear();
        return ret;
    }

    private boolean givesCheckAtFiveRelaxed(ArrayList moves) {
        return this.givesCheckAtFive(moves, true);
    }

    /**
     * Checks and plays a move from src to dst for whichever side owns src, then records it and
     * rules on the game. Results are -1 when refused (board unchanged), 1 to 3 as from the moveX
     * methods, 4 when the enemy general was taken, and 6 when the opponent has no legal move left.
     * It returns 5 when buildStatus gives a ruling code of 2000 or more and 7 for a code from 1000
     * to 1999.
     */
    public int tryMove(Point src, Point dst) {
        int nret = -1;
        // Once either general is gone, no further moves are accepted.
        if (this.redAlive == false || this.blackAlive == false) {
            return nret;
        }

        if (!this.isOnBoard(src)) {
            return nret;
        }
        if (!this.isOnBoard(dst)) {
            return nret;
        }
        if (BasicAppUtil.is_EqualPos(src, dst)) {
            return nret;
        }
        int ox = src.x;
        int oy = src.y;
        int nx = dst.x;
        int ny = dst.y;
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        PieceState dstPiece = new PieceState(this.board[nx][ny]);
        if (!srcPiece.isValid()) {
            return nret;
        }
        // Mode 1 maps to 2, and every other mover's mode maps to 1.
        int counterMode = 0;
        if (srcPiece.mode == 1) {
            counterMode = 2;
        } else {
            counterMode = 1;
        }

        // trying the move
        nret = -1;
        // Each moveX method runs in test mode, so on success the board already shows the move.
        switch (srcPiece.pieceType) {
            case 1:
                nret = this.moveGeneral(src, dst, true);
                break;
            case 2:
                nret = this.moveAdvisor(src, dst, true);
                break;
            case 3:
                nret = this.moveElephant(src, dst, true);
                break;
            case 4:
                nret = this.moveHorse(src, dst, true);
                break;
            case 5:
                nret = this.moveChariot(src, dst, true);
                break;
            case 6:
                nret = this.moveCannon(src, dst, true);
                break;
            case 7:
                nret = this.moveSoldier(src, dst, true);
                break;
            default:
                break;
        }
        // A refused test move never touched the board, so nothing needs restoring.
        if (nret == -1) {
            return -1;
        }
        // the enemy general is captured
        if (nret == 4) {
            // A general capture records no check flag or ids, moves lastProgressIndex to the new
            // history size, and skips the later legality and ruling steps.
            MoveRecord mr = new MoveRecord();
            mr.src.set(ox, oy);
            mr.dst.set(nx, ny);
            mr.capturedCode = dstPiece.pieceCode;
            history.moves.add(mr);
            history.capturedStates.add(new PieceState(dstPiece));
            this.lastProgressIndex = history.moves.size();

            if (dstPiece.mode == 1) {
                this.redAlive = false;
            } else {
                this.blackAlive = false;
            }
            return nret;
        }
        // The move has already been played, so a facing-generals position is undone by copying
        // both saved squares back. The general Point only needs restoring when the general itself
        // moved, since only moveGeneral changed it.
        if (this.generalsFaceEachOther()) {
            // illegal move, restore the board
            this.board[ox][oy].copyFrom(srcPiece);
            this.board[nx][ny].copyFrom(dstPiece);
            if (srcPiece.pieceType == 1) {
                if (srcPiece.mode == 1) {
                    this.redGeneral.set(ox, oy);
                } else {
                    this.blackGeneral.set(ox, oy);
                }
            }
            return -1;
        }
        // The same undo applies when the move leaves the mover's own general attacked.
        if (this.isSideInCheck(srcPiece.mode)) {
            this.board[ox][oy].copyFrom(srcPiece);
            this.board[nx][ny].copyFrom(dstPiece);
            if (srcPiece.pieceType == 1) {
                if (srcPiece.mode == 1) {
                    this.redGeneral.set(ox, oy);
                } else {
                    this.blackGeneral.set(ox, oy);
                }
            }
            return -1;
        }
        ArrayList pts = new ArrayList();
        ArrayList ret = new ArrayList();
        // stopped stays true unless some opposing piece has at least one legal target, so an
        // opponent with no pieces at all also counts as stopped.
        boolean stopped = true;
        // pts is reused later as the opponent's piece list for addAttackedCodes.
        this.listPiecesOfSide(counterMode, pts);
        if (pts.size() > 0) {
            Point gen;
            ArrayList genMoves;
            for (Object mv : pts) {
                gen = (Point) mv;
                // legalTargets plays and undoes each candidate, so this scan leaves the board as
                // the move left it.
                genMoves = this.legalTargets(gen);
                if (genMoves != null && genMoves.size() > 0) {
                    stopped = false;
                    break;
                }
                genMoves.clear();
            }
        }
        if (stopped) {
            // With no reply available, the move is stored with the destination's code in ids and
            // no capturedCode or check flag. buildStatus is not consulted, and the progress index
            // moves to the new history size.
            MoveRecord mr = new MoveRecord();
            mr.src.set(ox, oy);
            mr.dst.set(nx, ny);
            mr.ids.add(dstPiece.pieceCode);
            history.moves.add(mr);
            history.capturedStates.add(new PieceState(dstPiece));
            this.lastProgressIndex = history.moves.size();
            nret = 6;
        } else {
            // Collects the codes of opposing pieces (pts from the scan above) that the moved piece
            // now attacks. They become mr.ids for the attack-cycle tests in buildStatus.
            this.addAttackedCodes(srcPiece, src, dst, pts, ret, false);
            MoveRecord mr = new MoveRecord();
            mr.src.set(ox, oy);
            mr.dst.set(nx, ny);

            mr.copyIds(ret);
            // The moveX result only covers attacks by the moved piece. isSideInCheck also catches
            // a check given by another piece, such as one uncovered when the moved piece leaves a
            // line.
            if (nret != 3) {
                if (this.isSideInCheck(counterMode) == true) {
                    nret = 3;
                }
            }
            // givesCheck marks a checking move; the repeated-check rulings read it.
            if (nret == 3) {
                mr.givesCheck = true;
            } else {
                mr.givesCheck = false;
            }
            // PieceState.isValidCode below decides whether the stored code counts as a capture
            // that resets the progress count.
            if (dstPiece.isValid()) {
                mr.capturedCode = dstPiece.pieceCode;
            } else {
                mr.capturedCode = 0;
            }
            history.moves.add(mr);
            history.capturedStates.add(new PieceState(dstPiece));
            // Only a check or a valid captured code resets the count that buildResult compares
            // with its 59 and 60 move limits.
            if (mr.givesCheck || PieceState.isValidCode(mr.capturedCode)) {
                this.lastProgressIndex = history.moves.size();
            }
            // buildStatus reads history.moves, so it must run after mr is appended; mr then
            // becomes entry 0 of its odd list.
            Object[] judgElem = this.buildStatus();
            mr.ruleCode = (Integer) judgElem[0];
            mr.warningText = (String) judgElem[1];
            mr.ruleText = (String) judgElem[2];
            // Ruling codes of 2000 and up give 5, and 1000 to 1999 give 7. Code 0 leaves nret as
            // it was.
            if (mr.ruleCode >= 2000) { // including it
                nret = 5;
            } else if (mr.ruleCode >= 1000) { // including it
                nret = 7;
            }
        }



        return nret;
    }

    /**
     * Clears ret and fills it with a new Point for each square whose piece has the given mode and
     * a type from 1 to 7, scanning column by column from x = 0. A mode rejected by
     * BoardUtil.isPlayerKind leaves ret empty.
     */
    public void listPiecesOfSide(int mode, ArrayList ret) {
        if (ret == null) {
            return;
        }
        ret.clear();
        if (!BoardUtil.isPlayerKind(mode)) {
            return;
        }
        for (int ox = 0; ox < 9; ox++) {
            for (int oy = 0; oy < 10; oy++) {
                PieceState pz = this.board[ox][oy];
                if (pz.mode != mode) {
                    continue;
                }
                if (pz.pieceType > 7 || pz.pieceType < 1) {
                    continue;
                }
                ret.add(new Point(ox, oy));
            }
        }
    }

    /**
     * Reports whether any opposing horse, chariot, cannon or soldier could move onto the general
     * of the given mode, using checkMove without touching the board. A general Point outside
     * columns 3 to 5, including the (-1,-1) of a cleared board, counts as not in check, and modes
     * other than 1 and 2 give false. Facing generals are handled separately by
     * generalsFaceEachOther.
     */
    public boolean isSideInCheck(int mode) {
        boolean ret = false;
        Point gen;
        int counterMode = 0;
        if (mode == 1) {
            // A fresh Point is built from the stored coordinates, so checkMove receives its own
            // object rather than the live general Point.
            gen = new Point(this.redGeneral.x, this.redGeneral.y);
            counterMode = 2;
        } else if (mode == 2) {
            gen = new Point(this.blackGeneral.x, this.blackGeneral.y);
            counterMode = 1;
        } else {
            return false;
        }
        if (gen.x < 3 || gen.x > 5) {
            return false;
        }
        for (int ox = 0; ox < 9; ox++) {
            for (int oy = 0; oy < 10; oy++) {
                PieceState pz = this.board[ox][oy];
                int sk = pz.pieceType;
                if (pz.mode != counterMode) {
                    continue;
                }
                // Generals, advisors and elephants are skipped because checkMove cannot return 4
                // for them.
                if (sk != 7 && sk != 6 && sk != 5 && sk != 4) {
                    continue;
                }
                // A 4 means that piece could move onto the general's square, which is how an
                // attack is detected.
                if (this.checkMove(new Point(ox, oy), gen) == 4) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * The board spans x 0 to 8 and y 0 to 9, inclusive.
     */
    public boolean isOnBoard(int x, int y) {
        if (x < 0 || y < 0 || x > 8 || y > 9) {
            return false;
        }
        return true;
    }

    public boolean isOnBoard(Point pt) {
        if (pt == null) {
            return false;
        }
        return this.isOnBoard(pt.x, pt.y);
    }

    /**
     * Plays a move without any piece-rule, check or facing test. It refuses only off-board
     * squares, src equal to dst, an empty source and a capture of one's own piece. It records the
     * move like tryMove but sets no check flag, ids or ruling, and returns 2 for a capture and 1
     * otherwise.
     */
    public int applyMove(Point src, Point dst) {
        int nret = 2;
        if (this.redAlive == false || this.blackAlive == false) {
            return -1;
        }
        if (!this.isOnBoard(src)) {
            return -1;
        }
        if (!this.isOnBoard(dst)) {
            return -1;
        }
        if (BasicAppUtil.is_EqualPos(src, dst)) {
            return -1;
        }
        int ox = src.x;
        int oy = src.y;
        int nx = dst.x;
        int ny = dst.y;
        // moving only, may not test
        PieceState srcPiece = new PieceState(this.board[ox][oy]);
        PieceState dstPiece = new PieceState(this.board[nx][ny]);
        if (!srcPiece.isValid()) {
            return -1;
        }
        // Unlike the moveX methods, the modes are compared here only when the destination holds a
        // piece.
        if (dstPiece.isValid() && srcPiece.mode == dstPiece.mode) {
            return -1;
        }


        this.board[ox][oy].reset();
        this.board[nx][ny].copyFrom(srcPiece);

        // The general Point must follow the piece, or isSideInCheck and generalsFaceEachOther
        // would read a stale square.
        if (srcPiece.pieceType == 1) {
            if (srcPiece.mode == 2) {
                this.blackGeneral.x = nx;
                this.blackGeneral.y = ny;
            } else {
                this.redGeneral.x = nx;
                this.redGeneral.y = ny;
            }
        }

        MoveRecord mr = new MoveRecord();
        mr.src.set(ox, oy);
        mr.dst.set(nx, ny);
        mr.capturedCode = dstPiece.pieceCode;
        history.moves.add(mr);
        history.capturedStates.add(new PieceState(dstPiece));

        // Only a capture updates lastProgressIndex here. Taking a general also clears that side's
        // alive flag, after which further moves are refused.
        if (dstPiece.isValid()) {
            this.lastProgressIndex = history.moves.size();
            if (dstPiece.pieceType == 1) {
                if (dstPiece.mode == 1) {
                    this.redAlive = false;
                } else {
                    this.blackAlive = false;
                }

            }
        } else {
            nret = 1;
        }

        return nret;
    }

    /**
     * Hands off to the target list for the piece type. It returns null for off-board or empty
     * squares and unknown types, and otherwise a fresh list of Points that may be empty.
     */
    public ArrayList legalTargets(Point src) {
        if (!this.isOnBoard(src)) {
            return null;
        }
        ArrayList ret = null;
        if (!this.board[src.x][src.y].isValid()) {
            return ret;
        }
        switch (this.board[src.x][src.y].pieceType) {
            case 1:
                ret = this.generalTargets(src);
                break;
            case 2:
                ret = this.advisorTargets(src);
                break;
            case 3:
                ret = this.elephantTargets(src);
                break;
            case 4:
                ret = this.horseTargets(src);
                break;
            case 5:
                ret = this.chariotTargets(src);
                break;
            case 6:
                ret = this.cannonTargets(src);
                break;
            case 7:
                ret = this.soldierTargets(src);
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * True only when both alive flags are set and both general Points pass BoardUtil.isOnBoard.
     */
    public boolean generalsInPalace() {
        if (this.redAlive == false || this.blackAlive == false) {
            return false;
        }
        if (BoardUtil.isOnBoard(this.redGeneral.x, this.redGeneral.y)
                && BoardUtil.isOnBoard(this.blackGeneral.x, this.blackGeneral.y)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when the red general stands at x >= 3 and y >= 7, the black general at x >= 3 and y <=
     * 2, both on the same column, with every square between them empty. At the start position
     * (4,3) and (4,6) hold soldiers, so the result is false.
     */
    public boolean generalsFaceEachOther() {
        if (this.redGeneral.x < 3 || this.redGeneral.y < 7) {
            return false;
        }
        if (this.blackGeneral.x < 3 || this.blackGeneral.y > 2) {
            return false;
        }
        if (this.blackGeneral.x != this.redGeneral.x) {
            return false;
        }
        PieceState between = null;
        int bot = this.redGeneral.y;
        // The loop runs from the row below the black general to the row above the red one, leaving
        // out both generals' rows.
        for (int i = this.blackGeneral.y + 1; i < bot; i++) {
            between = this.board[this.blackGeneral.x][i];
            if (between == null) {
                continue;
            }
            if (between.isValid()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Clears the board and history, then places the 32 starting pieces, each with a distinct
     * pieceCode: black (mode 2) on rows 0 to 3 and red (mode 1) on rows 6 to 9. Last, it sets the
     * general Points and both alive flags.
     */
    public void setupStartPosition() {
        // clear all
        this.clearBoard();

        for (int i = 0; i < 9; i++) {  // black side
            // Row 0's modes are set first; the type and code assignments below fill in the rest of
            // each square.
            this.board[i][0].mode = 2;
        }
        this.board[0][0].pieceType = 5;   // CHARIOT
        this.board[0][0].pieceCode = 0xD1;
        this.board[1][0].pieceType = 4;   // HORSE
        this.board[1][0].pieceCode = 0xCF;
        this.board[2][0].pieceType = 3;   // ELEPHANT
        this.board[2][0].pieceCode = 0xCD;
        this.board[3][0].pieceType = 2;   // ADVISOR
        this.board[3][0].pieceCode = 0xCB;
        this.board[4][0].pieceType = 1;   // GENERAL
        this.board[4][0].pieceCode = 0xC9;
        this.board[5][0].pieceType = 2;   // ADVISOR
        this.board[5][0].pieceCode = 0xCA;
        this.board[6][0].pieceType = 3;   // ELEPHANT
        this.board[6][0].pieceCode = 0xCC;
        this.board[7][0].pieceType = 4;   // HORSE
        this.board[7][0].pieceCode = 0xCE;
        this.board[8][0].pieceType = 5;   // CHARIOT
        this.board[8][0].pieceCode = 0xD0;

        // st is a template reused for several groups; its type and mode are changed between groups
        // rather than rebuilt.
        PieceState st = new PieceState();
        // black cannon setup
        st.pieceType = 6; // CANNON
        st.mode = 2;
        this.board[1][2].copyFrom(st);
        this.board[1][2].pieceCode = 0xD3;
        this.board[7][2].copyFrom(st);
        this.board[7][2].pieceCode = 0xD2;

        // black soldiers setup
        st.pieceType = 7; // SOLDIER
        int code = 0xD8;
        // Black soldiers go on columns 0, 2, 4, 6 and 8 of row 3, with codes counting down from
        // 0xD8.
        for (int i = 0; i < 5; i++) {
            this.board[2 * i][3].copyFrom(st);
            this.board[2 * i][3].pieceCode = code--;
        }

        // red soldiers
        st.mode = 1;
        code = 0x70;
        // Red soldiers mirror them on row 6 with codes counting up from 0x70; the template's type
        // is still 7 and its mode now 1.
        for (int i = 0; i < 5; i++) {
            this.board[i * 2][6].copyFrom(st);
            this.board[i * 2][6].pieceCode = code++;
        }


        // red cannon setup
        st.pieceType = 6; // CANNON
        // Only the type was changed for the cannons; mode 1 carries over from the red soldiers.
        this.board[1][7].copyFrom(st);
        this.board[1][7].pieceCode = 0x6E;
        this.board[7][7].copyFrom(st);
        this.board[7][7].pieceCode = 0x6F;


        for (int i = 0; i < 9; i++) {  // red side
            this.board[i][9].mode = 1;
        }
        this.board[0][9].pieceType = 5;   // CHARIOT
        this.board[0][9].pieceCode = 0x6C;
        this.board[1][9].pieceType = 4;   // HORSE
        this.board[1][9].pieceCode = 0x6A;
        this.board[2][9].pieceType = 3;   // ELEPHANT
        this.board[2][9].pieceCode = 0x68;
        this.board[3][9].pieceType = 2;   // ADVISOR
        this.board[3][9].pieceCode = 0x66;
        this.board[4][9].pieceType = 1;   // GENERAL
        this.board[4][9].pieceCode = 0x65;
        this.board[5][9].pieceType = 2;   // ADVISOR
        this.board[5][9].pieceCode = 0x67;
        this.board[6][9].pieceType = 3;   // ELEPHANT
        this.board[6][9].pieceCode = 0x69;
        this.board[7][9].pieceType = 4;   // HORSE
        this.board[7][9].pieceCode = 0x6B;
        this.board[8][9].pieceType = 5;   // CHARIOT
        this.board[8][9].pieceCode = 0x6D;

        // The general Points must match the squares set above, (4,9) and (4,0). Without this,
        // isSideInCheck and generalsFaceEachOther would keep reading (-1,-1).
        this.redGeneral.set(4, 9);
        this.blackGeneral.set(4, 0);
        this.redAlive = true;
        this.blackAlive = true;
    }

    /**
     * Takes back the newest history entry and returns a six-slot array: [0] success flag, [1] the
     * old destination, [2] the old source, [3] the contents restored to the destination, [4] the
     * piece moved back, and [5] a copy of the move before it, or null when none remains.
     */
    public Object[] undoMove() {
        Object[] ret = new Object[6];
        ret[0] = false; // success or not
        int sz = this.history.moves.size();
        if (sz < 1) {
            return ret;
        }
        int undoCount = this.history.capturedStates.size();
        if (undoCount < 1) {
            return ret;
        }
        // Mismatched sizes mean the parallel lists are out of step, so nothing is undone and slot
        // 0 stays false.
        if (sz != undoCount) {
            return ret;
        }
        // The newest move and its saved destination state share index sz-1 because the lists are
        // parallel.
        MoveRecord lastMove = (MoveRecord) this.history.moves.get(sz - 1);
        PieceState cur = (PieceState) this.history.capturedStates.get(sz - 1);

        ret[1] = new Point(lastMove.dst.x, lastMove.dst.y);
        ret[2] = new Point(lastMove.src.x, lastMove.src.y);
        ret[3] = new PieceState(cur);
        ret[4] = new PieceState(this.board[lastMove.dst.x][lastMove.dst.y]);
        // With only one move recorded there is no earlier record, so slot 5 stays null.
        if ((sz - 1) > 0) {
            ret[5] = new MoveRecord((MoveRecord) this.history.moves.get(sz - 2));
        }

        // capturedState is the captured (or empty) state and goes back to dst; movedPiece goes back
        // to src.
        PieceState capturedState = (PieceState) ret[3];
        PieceState movedPiece = (PieceState) ret[4];

        // Both lists lose their last entry together, which keeps them parallel.
        this.history.moves.remove(sz - 1);
        this.history.capturedStates.remove(sz - 1);


        // The destination is restored first, then the source, using the moved piece read from dst
        // earlier. For example, undoing a red chariot move (0,9)->(0,3) that took a soldier puts
        // the soldier back on (0,3) and the chariot on (0,9).
        this.board[lastMove.dst.x][lastMove.dst.y].copyFrom(capturedState);
        this.board[lastMove.src.x][lastMove.src.y].copyFrom(movedPiece);
        if (movedPiece.pieceType == 1) {
            if (movedPiece.mode == 1) {
                this.redGeneral.set(lastMove.src.x, lastMove.src.y);
            } else {
                this.blackGeneral.set(lastMove.src.x, lastMove.src.y);
            }
        }
        // Undoing a general capture revives that side so play can continue.
        if (capturedState.pieceType == 1) {
            if (capturedState.mode == 1) {
                this.redAlive = true;
            } else {
                this.blackAlive = true;
            }
        }
        ret[0] = true;
        return ret;


    }

    /**
     * Rules on both sides' recent moves and returns {code, warning, suffix}. Code 0 means no
     * ruling; a non-zero code comes from the repeated-move, repeated-check or repeated-attack
     * tests, or from the move-count test in buildResult. With fewer than eight recorded moves the
     * empty result is returned at once.
     */
    public Object[] buildStatus() {
        Object[] jets = new Object[3];
        jets[0] = 0;
        jets[1] = "";
        jets[2] = "";

        int sz = this.history.moves.size();
        if (sz < 8) {
            return jets;
        }

        // split the recent moves of both sides
        ArrayList oddList = new ArrayList();
        ArrayList evenList = new ArrayList();
        // oddList takes moves sz-1, sz-3, sz-5 and sz-7, the side that moved last with its newest
        // move first. evenList takes sz-2 through sz-8, its opponent.
        for (int i = 1; i <= 8; i++) {
            if (i % 2 == 0) {
                evenList.add(this.history.moves.get(sz - i));
            } else {
                oddList.add(this.history.moves.get(sz - i));
            }
        }
        // A fifth entry comes from index sz-9 for the odd side and sz-10 for the even side when
        // those exist. For example, with sz = 9 only oddList grows to five entries, and with sz =
        // 10 both do.
        int dstCount = sz - 8 - 1;
        if (dstCount >= 0) {
            oddList.add(this.history.moves.get(dstCount));
        }
        if (dstCount > 0) {
            evenList.add(this.history.moves.get(dstCount - 1));
        }
        boolean evenRepeatsOnce = false;
        boolean oddRepeatsOnce = false;
        boolean evenRepeats = false;
        boolean oddRepeats = false;
        boolean evenCheck3 = false;
        boolean oddCheck3 = false;
        boolean evenCheck4 = false;
        boolean oddCheck4 = false;
        boolean oddCheck5 = false;

        // Each deeper flag is computed only when the shallower one holds, so oddCheck5 being true
        // implies that oddCheck4 and oddCheck3 are true as well.
        oddRepeatsOnce = this.isRepeatedMove(oddList);
        evenRepeatsOnce = this.isRepeatedMove(evenList);

        if (oddRepeatsOnce) {
            oddRepeats = this.repeatsTwoStepCycleRelaxed(oddList);
        }

        if (evenRepeatsOnce) {
            evenRepeats = this.repeatsTwoStepCycleRelaxed(evenList);
        }
        // A true oddCheck3 or evenCheck3 means that side's three newest moves all gave check.
        oddCheck3 = this.allLastThreeChecks(oddList);
        evenCheck3 = this.allLastThreeChecks(evenList);

        if (oddCheck3) {
            // givesCheckAtFourRelaxed only looks at entry 3; together with oddCheck3 this means
            // four checks in a row.
            oddCheck4 = this.givesCheckAtFourRelaxed(oddList);
        }
        if (oddCheck4) {
            // oddCheck5 needs five entries, so it can only be true once at least nine moves are
            // recorded.
            oddCheck5 = this.givesCheckAtFiveRelaxed(oddList);
        }
        if (evenCheck3) {
            evenCheck4 = this.givesCheckAtFourRelaxed(evenList);
        }

        // ---------repeated moves--------
        if (oddRepeatsOnce && evenRepeatsOnce) {
            // When both sides repeat, an opponent who has checked three times while the mover has
            // not raises the 2000 warning.
            if (evenCheck3 && !oddCheck3) {
                jets[1] = BoardUtil.buildRuleWarning(2000);
            }

            // The 2000 ruling needs the mover to have completed the two-step repetition and
            // checked four times in a row while the opponent has not checked three times.
            if (oddRepeats && oddCheck4 && !evenCheck3) {
                jets[2] = BoardUtil.buildMessageSuffix(2000);
                jets[0] = 2000;
                return jets;
            }
        }
        if (oddRepeatsOnce && evenRepeatsOnce) {
            if (evenCheck3 && !oddCheck3) {
                jets[1] = BoardUtil.buildRuleWarning(2000);
                if (oddRepeats && oddCheck4) {
                    jets[2] = BoardUtil.buildMessageSuffix(2000);
                    jets[0] = 2000;
                    return jets;
                }
            }

        }


        // ---------repeated checks--------
        if (oddCheck4 && evenCheck4) {
            // Both sides giving four checks in a row sets the 1002 warning, and a fifth check by
            // the moving side makes it the ruling.
            jets[1] = BoardUtil.buildRuleWarning(1002);
            if (oddCheck5) {
                jets[2] = BoardUtil.buildMessageSuffix(1002);
                jets[0] = 1002;
                return jets;
            }
        } else {
            // In this branch at most one side has four checks, since oddCheck5 implies oddCheck4.
            // The opponent's four checks give the 2001 warning unless one is already set, and the
            // mover's fifth check gives the 2001 ruling.
            if (evenCheck4 && ((String) jets[1]).length() < 1) {
                jets[1] = BoardUtil.buildRuleWarning(2001);
            }
            if (oddCheck5) {
                jets[2] = BoardUtil.buildMessageSuffix(2001);
                jets[0] = 2001;
                return jets;
            }
        }
        // ---------repeated attacks on the same pieces--------
        boolean evenCycle3 = false;
        boolean oddCycle3 = false;
        boolean evenCycle4 = false;
        boolean oddCycle4 = false;
        boolean oddCycle5 = false;
        // The attack-cycle tests use the ids gathered by addAttackedCodes and are nested like the
        // check flags.
        oddCycle3 = this.formsThreeWayCycle(oddList);
        evenCycle3 = this.formsThreeWayCycle(evenList);
        if (oddCycle3) {
            oddCycle4 = this.formsFourMoveCycleRelaxed(oddList);
        }
        if (oddCycle4) {
            oddCycle5 = this.formsFiveMoveCycleRelaxed(oddList);
        }
        if (evenCycle3) {
            evenCycle4 = this.formsFourMoveCycleRelaxed(evenList);
        }


        // Both sides attacking in cycles sets the 1004 warning, and the mover's fifth linked move
        // makes it the ruling.
        if (oddCycle4 && evenCycle4) {
            jets[1] = BoardUtil.buildRuleWarning(1004);
            if (oddCycle5) {
                jets[2] = BoardUtil.buildMessageSuffix(1004);
                jets[0] = 1004;
                return jets;
            }
        } else {
            if (evenCycle4) {
                // The 2002 warning overwrites any earlier warning, unlike the 2001 and 1000
                // warnings, which only fill an empty slot.
                jets[1] = BoardUtil.buildRuleWarning(2002);
            }
            if (oddCycle5) {
                jets[2] = BoardUtil.buildMessageSuffix(2002);
                jets[0] = 2002;
                return jets;
            }
        }
        // ------------------------

        // ---------repeated moves of both sides-------
        if (oddRepeats && evenRepeats) {
            // When both sides repeat their last two moves, the 1000 warning is set if nothing else
            // was flagged. The moving side's entry 4 matching entry 0 turns it into the ruling.
            if (((String) jets[1]).length() < 1) {
                jets[1] = BoardUtil.buildRuleWarning(1000);
            }
            if (this.repeatsFiveMoveCycleRelaxed(oddList)) {
                jets[2] = BoardUtil.buildMessageSuffix(1000);
                jets[0] = 1000;
                return jets;
            }
        }
        // ------------------------
        jets = this.buildResult((String) jets[1]);

        // With no ruling, the gathered warning went to buildResult, which may still add the
        // move-count warning or ruling.
        return jets;

    }

    /**
     * Resets every square, empties history and positionLog, moves both general Points to (-1,-1),
     * and clears the alive flags and the progress index. tryMove and applyMove then refuse moves
     * until pieces are placed and the flags are set again.
     */
    public void clearBoard() {
        for (int i = 0; i <= 8; i++) {
            for (int j = 0; j <= 9; j++) {
                this.board[i][j].reset();
            }
        }
        this.positionLog.clear();
        this.history.clearAll();
        this.blackGeneral.set(-1, -1);
        this.redGeneral.set(-1, -1);
        this.redAlive = false;
        this.blackAlive = false;
        this.lastProgressIndex = 0;
        this.finished = false;
        this.lastProgressIndex = 0;
    }
}
