/*
 * Exercises the xiangqi rules engine without any views: positions are built square by square,
 * moves go through tryMove, and the move history is read back for warnings and rulings. tryMove
 * returns -1 for a refused move; in these tests it returns 1 for a plain move, 2 for a capture, 3
 * for check, 6 for mate, 5 for a losing ruling and 7 for a drawn one. Coordinates run x 0 to 8
 * across and y 0 to 9 down, with red's general on the high y rows.
 */
package com.veldaren.android.gmcc.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XiangqiGameTest {

  static Point p(int x, int y) {
    return new Point(x, y);
  }

  // Pieces as "Kxy": upper case red (mode 1), lower case black; K A E H R C P give kinds 1 to 7.
  static XiangqiGame position(String... pieces) {
    XiangqiGame g = new XiangqiGame();
    // Both sides are marked alive before any piece is placed.
    g.redAlive = g.blackAlive = true;
    int n = 0;
    for (String s : pieces) {
      // Digits are read as x then y, so "K38" puts a red general on x 3, y 8.
      int x = s.charAt(1) - '0', y = s.charAt(2) - '0';
      PieceState st = g.board[x][y];
      st.mode = Character.isUpperCase(s.charAt(0)) ? 1 : 2;
      st.pieceType = "KAEHRCP".indexOf(Character.toUpperCase(s.charAt(0))) + 1;
      // Codes stay unique per piece: mode times 100 plus a running count, so a black piece placed
      // third gets 203.
      st.pieceCode = st.mode * 100 + ++n;
      // A general also sets that side's general point, so the point and the board agree.
      if (st.pieceType == 1) (st.mode == 1 ? g.redGeneral : g.blackGeneral).set(x, y);
    }
    return g;
  }

  // Plays moves given as "xyxy", each of them legal, and returns the last result.
  static int play(XiangqiGame g, String... moves) {
    int r = -1;
    for (String m : moves) {
      r = g.tryMove(p(m.charAt(0) - '0', m.charAt(1) - '0'), p(m.charAt(2) - '0', m.charAt(3) - '0'));
      // Fails the test, naming the move, if the engine refused it.
      assertNotEquals(m, -1, r);
    }
    return r;
  }

  static MoveRecord last(XiangqiGame g) {
    // Throws if no move has been recorded.
    return (MoveRecord) g.history.moves.get(g.history.moves.size() - 1);
  }

  // The last move warned with warning; move then gets the ruling: result, code and text.
  static void assertRuling(XiangqiGame g, String warning, String move, int result, int code, String text) {
    assertEquals(warning, last(g).warningText);
    // play asserts that the move is legal before its result is compared.
    assertEquals(result, play(g, move));
    assertEquals(code, last(g).ruleCode);
    assertEquals(text, last(g).ruleText);
  }

  @Test
  public void startPositionPlaysAndTakesBack() {
    XiangqiGame g = new XiangqiGame();
    g.setupStartPosition();
    assertEquals(Arrays.asList(p(2, 7), p(0, 7)), g.legalTargets(p(1, 9)));
    assertEquals(-1, g.tryMove(p(1, 9), p(3, 8)));  // horse leg blocked by the elephant
    assertEquals(Arrays.asList(p(0, 8), p(0, 7)), g.legalTargets(p(0, 9)));
    assertEquals(-1, g.tryMove(p(1, 7), p(1, 2)));  // cannon capture without a screen
    assertEquals(-1, g.tryMove(p(1, 7), p(1, 1)));  // cannon move over a screen
    assertEquals(2, g.tryMove(p(1, 7), p(1, 0)));   // capture over the screen
    assertEquals(p(1, 0), last(g).dst);
    assertEquals(0xCF, last(g).capturedCode);

    // undoMove returns whether a move was taken back, then that move's destination and source; on
    // an empty history it returns false.
    Object[] back = g.undoMove();
    assertTrue((Boolean) back[0]);
    assertEquals(p(1, 0), back[1]);
    assertEquals(p(1, 7), back[2]);
    assertEquals(4, g.board[1][0].pieceType);
    assertEquals(6, g.board[1][7].pieceType);
    assertTrue(g.history.moves.isEmpty());
    assertFalse((Boolean) g.undoMove()[0]);
  }

  @Test
  public void palaceRiverAndEyeBoundThePieces() {
    // Red general (3,8), advisor (5,7), elephant (2,5), pawns (3,6) and (6,4); black general (5,0)
    // and pawn (0,5).
    XiangqiGame g = position("K38", "k50", "A57", "E25", "P36", "P64", "p05");
    // Palace squares only: the step to (2,8) leaves the palace and is refused.
    assertEquals(Arrays.asList(p(3, 7), p(3, 9), p(4, 8)), g.legalTargets(p(3, 8)));
    // The advisor's other diagonal, (6,6), lies outside the palace.
    assertEquals(Arrays.asList(p(4, 8)), g.legalTargets(p(5, 7)));
    assertEquals(-1, g.tryMove(p(3, 8), p(2, 8)));
    assertEquals(-1, g.tryMove(p(5, 7), p(6, 6)));
    // (4,7) has its eye on (3,6) blocked, (4,3) and (0,3) lie across the river
    assertEquals(Arrays.asList(p(0, 7)), g.legalTargets(p(2, 5)));
    // The pawn at (3,6) has not crossed the river and moves only forward; the one at (6,4) has
    // crossed and may also step sideways.
    assertEquals(Arrays.asList(p(3, 5)), g.legalTargets(p(3, 6)));
    assertEquals(Arrays.asList(p(7, 4), p(5, 4), p(6, 3)), g.legalTargets(p(6, 4)));
    // The black pawn has crossed too, and at x 0 has just one sideways square.
    assertEquals(Arrays.asList(p(1, 5), p(0, 6)), g.legalTargets(p(0, 5)));
  }

  @Test
  public void generalsMayNotFaceEachOther() {
    // The horse is the only piece between the generals on file 4, so none of its moves is legal.
    XiangqiGame g = position("K49", "k40", "H45");
    assertTrue(g.legalTargets(p(4, 5)).isEmpty());
    assertEquals(-1, g.tryMove(p(4, 5), p(5, 3)));
    assertEquals(1, g.tryMove(p(4, 9), p(3, 9)));
    // Red's general now stands on file 3, so black stepping to (3,0) would face it.
    assertEquals(-1, g.tryMove(p(4, 0), p(3, 0)));
    // A refused move leaves both the general point and the board unchanged.
    assertEquals(p(4, 0), g.blackGeneral);
    assertEquals(1, g.board[4][0].pieceType);
  }

  @Test
  public void checkMustBeAnsweredAndMateEndsTheGame() {
    XiangqiGame g = position("K59", "k40", "R46", "H43", "p03");
    assertEquals(3, g.tryMove(p(4, 3), p(3, 5)));  // the chariot behind gives check
    assertTrue(last(g).givesCheck);
    // While in check, black's unrelated pawn move is refused, but the general's step aside is
    // accepted.
    assertEquals(-1, g.tryMove(p(0, 3), p(0, 4)));
    assertEquals(1, g.tryMove(p(4, 0), p(3, 0)));

    // The chariot on (8,1) covers rank 1 and the red general covers file 5, so the chariot to
    // (0,0) mates and returns 6.
    g = position("K59", "k40", "R81", "R02");
    assertEquals(6, g.tryMove(p(0, 2), p(0, 0)));
  }

  @Test
  public void repeatedMovesAreDrawn() {
    XiangqiGame g = new XiangqiGame();
    g.setupStartPosition();
    // Both horses go out and back, returning to the start position every four moves.
    String[] cycle = {"1927", "1022", "2719", "2210"};
    play(g, cycle);
    // After the second cycle the move still returns 1, and its record carries the repetition
    // warning.
    assertEquals(1, play(g, cycle));
    assertRuling(g, "系统判和!(循环重复局面)", "1927", 7, 1000, "循环重复局面,判和!");
  }

  @Test
  public void perpetualCheckLoses() {
    // The chariot checks from files 4 and 3 in turn while the black general steps across.
    XiangqiGame g = position("K59", "k30", "R45");
    assertEquals(3, play(g, "4535", "3040", "3545", "4030", "4535", "3040", "3545"));
    assertEquals(1, play(g, "4030"));
    // One more checking move after the warning is ruled a loss: result 5, rule code 2000.
    assertRuling(g, "系统判负!(长将)", "4535", 5, 2000, "长将,判负!");
  }

  @Test
  public void perpetualChaseLoses() {
    // the black cannon flees between (2,5) and (8,5); an elephant, then a chariot chase it
    XiangqiGame g = position("K59", "k30", "E69", "R22", "c26");
    for (int i = 0; i < 4; i++) g.history.moves.add(new MoveRecord());  // earlier moves: a chase needs 5
    // The cannon flees each chase, and every chasing move attacks it again.
    play(g, "2625", "6947", "2585", "2282", "8525", "8222", "2585", "2282");
    assertEquals(1, play(g, "8525"));
    assertRuling(g, "系统判负!(长捉)", "8222", 5, 2002, "长捉,判负!");
  }

  @Test
  public void sixtyMovesWithoutCaptureOrCheckAreDrawn() {
    XiangqiGame g = new XiangqiGame();
    g.setupStartPosition();
    // The 58 empty records count as quiet moves: the 59th move carries the warning and the 60th is
    // ruled a draw.
    for (int i = 0; i < 58; i++) g.history.moves.add(new MoveRecord());  // 58 quiet moves before
    assertEquals(1, g.tryMove(p(1, 7), p(4, 7)));
    assertEquals(0, last(g).ruleCode);
    assertRuling(g, "系统判和!(30回合未吃子)", "7242", 7, 1001, "30回合未吃子,判和!");
  }

  @Test
  public void undoRestoresTheGeneralAndRevivesACapturedOne() {
    XiangqiGame g = position("K49", "k50", "R81");
    assertEquals(1, g.tryMove(p(4, 9), p(3, 9)));
    g.undoMove();
    // Undo restores the red general point as well as the board.
    assertEquals(p(4, 9), g.redGeneral);
    // a replayed record is played without the rules, and may take a general
    assertEquals(1, g.applyMove(p(8, 1), p(5, 1)));
    assertEquals(2, g.applyMove(p(5, 1), p(5, 0)));
    // Taking the black general clears blackAlive, and tryMove then refuses even a legal red move.
    assertFalse(g.blackAlive);
    assertEquals(-1, g.tryMove(p(4, 9), p(3, 9)));
    g.undoMove();
    // Undo revives black, and the restored black general at (5,0) can take the chariot back on
    // (5,1), a capture returning 2.
    assertTrue(g.blackAlive);
    assertEquals(2, g.tryMove(p(5, 0), p(5, 1)));
  }
}
