/*
 * Holds one animated stone move. start records the logical start and end points, the image, a
 * result code and the per-frame pixel steps. Each advance call then moves curPos by one step until
 * the frames run out. Points at (-1,-1) and active set to false mean there is no move.
 */
package com.veldaren.android.gmcc.util;

import android.graphics.Bitmap;
import android.graphics.Point;

public class StoneMove {
	public Point startPos = new Point(-1,-1);
	public Point endPos = new Point(-1,-1);
	public Bitmap stoneImage = null;
	public int moveResult = -1;
	public boolean active = false;
	public Point curPos = new Point(-1,-1);
	public int stepX = 0;
	public int stepY = 0;
	public int framesLeft = 0;
	public int stepDelay = 0;

	public void reset() {
		startPos.set(-1, -1);
		endPos.set(-1, -1);
		curPos.set(-1, -1);
		stoneImage = null;
		moveResult = -1;
		active = false;
	}

	/**
	 * sp and ep are kept in startPos and endPos, and their difference sets the frame count and
	 * step size. drawStart is the screen position the drawing starts from.
	 */
	public void start(Point drawStart, Point sp, Point ep, Bitmap img, int result) {
		startPos.set(sp.x, sp.y);
		endPos.set(ep.x, ep.y);

		stoneImage = img;
		moveResult = result;
		curPos.set(drawStart.x, drawStart.y);

		int dx = endPos.x - startPos.x;
		int dy = endPos.y - startPos.y;
		
		// 根据逻辑坐标计算帧数
		int step_dis = Math.abs(dx) + Math.abs(dy);
		// Longer moves get more frames and a smaller stepDelay. For example, from (0,0) to (2,1)
		// the distance is 3, giving 6 frames and a delay of 65. A distance of 0, or one above 7,
		// falls to the default.
		switch (step_dis) {
		case 1:
			framesLeft = 3;
			stepDelay = 90;
			break;

		case 2:
			framesLeft = 5;
			stepDelay = 70;
			break;

		case 3:
			framesLeft = 6;
			stepDelay = 65;
			break;

		case 4:
			framesLeft = 8;
			stepDelay = 60;
			break;

		case 5:
			framesLeft = 9;
			stepDelay = 50;
			break;

		case 6:
		case 7:
			framesLeft = 10;
			stepDelay = 45;
			break;

		default:
			framesLeft = 12;
			stepDelay = 40;
			break;
		}

		// Integer division drops the remainder, so curPos can end slightly short of the exact
		// target.
		stepX = (dx * TSSCCDrawUtils.STSZ_UNT) / framesLeft;
		stepY = (dy * TSSCCDrawUtils.STSZ_UNT) / framesLeft;
		active = true;
	}

	/**
	 * The count is decremented before the test, so 6 frames give 6 true calls that move, and the
	 * seventh call returns false without moving.
	 */
	public boolean advance() {
		framesLeft--;
		boolean moved = (framesLeft >= 0);
		if (moved) {
			int d_x, d_y;
			d_x = curPos.x + stepX;
			d_y = curPos.y + stepY;
			curPos.set(d_x, d_y);
		}
		return moved;
	}
}
