/*
 * Opens a live room through the loopback and reads pixels from the board bitmaps to prove that a
 * move animation ends with a full redraw. The helper maps a board cell to its screen point through
 * the controller and samples that cell's centre, so every comparison is between the same spot on
 * two bitmaps.
 */
package com.veldaren.android.gmcc.board;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.gmcc.room.SCCRmBocLkOn;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BoardModesTest {
	/**
	 * Half a stone unit in from the cell's screen point is the centre of the stone drawn there.
	 */
	static int pixel(GameBoardController c, Bitmap bmp, int x, int y) {
		Point p = c.cellToScreen(x, y);
		return bmp.getPixel(p.x + TSSCCDrawUtils.STSZ_UNT / 2, p.y + TSSCCDrawUtils.STSZ_UNT / 2);
	}

	//直播房间：炮二平五、马8进7，研究中回到开始再走一步，动画结束后棋盘重画
	@Test
	public void moveAnimationEndsAndTheBoardIsRedrawn() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":21158,\"flag\":0,\"body\":{\"roomId\":3001,\"advanceName\":\"甲\",\"backName\":\"乙\",\"gameName\":\"决赛\",\"note\":\"\",\"status\":2,\"result\":\"\","
					+ "\"users\":[],\"record\":[{\"startX\":7,\"startY\":7,\"endX\":4,\"endY\":7},{\"startX\":7,\"startY\":0,\"endX\":6,\"endY\":2}]}}");
			SCCRmBocLkOn rm = (SCCRmBocLkOn) BasicAppUtil.get_Room(3001);
			final LocalGameMode lookOn = rm.mng_obj;
			// Waits out the opening animation so the clicks below start from a settled board.
			lb.until(() -> !lookOn.aviView.isShown());
			rm.btn_lk_dstudy.performClick();
			rm.btn_lk_mvfst.performClick();
			rm.btn_lk_mvnxt.performClick();
			// The step forward from the start position must start an animation, and the next wait
			// lets it end.
			assertEquals(View.VISIBLE, lookOn.aviView.getVisibility());
			lb.until(() -> lookOn.aviView.getVisibility() != View.VISIBLE);
			// After the animation, the centre of the cannon now at (4,7) matches its stone image,
			// and the emptied (7,7) matches the bare background board.
			Bitmap cannon = TSSCCDrawUtils.getCCImg_Stone(lookOn.boardState.board[4][7]);
			assertEquals(cannon.getPixel(cannon.getWidth() / 2, cannon.getHeight() / 2),
					pixel(lookOn, lookOn.baseBitmap, 4, 7));
			assertEquals(pixel(lookOn, lookOn.background_board, 7, 7), pixel(lookOn, lookOn.baseBitmap, 7, 7));
		}
	}
}
