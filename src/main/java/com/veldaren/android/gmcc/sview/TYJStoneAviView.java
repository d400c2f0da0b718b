/*
 * Draws the moving stone image of the controller's moveCursor into the controller's dirtyRect,
 * scaled with filtering.
 */
package com.veldaren.android.gmcc.sview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.veldaren.android.gmcc.board.GameBoardController;

public class TYJStoneAviView extends View {
	public GameBoardController mng_obj;
	private PaintFlagsDrawFilter ptflt = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public Paint bmp_paint = new Paint();// 默认paint

	public TYJStoneAviView(Context context, AttributeSet attrs) {
		super(context, attrs);

		bmp_paint.setAntiAlias(true);
		bmp_paint.setFilterBitmap(true);
		bmp_paint.setDither(true);
	}

	/**
	 * mng_obj and its moveCursor are read without a null check, so both must be set before the
	 * first draw. When there is no stone image, the view draws nothing.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mng_obj.moveCursor.stoneImage != null) {
			canvas.setDrawFilter(ptflt);
			canvas.drawBitmap(mng_obj.moveCursor.stoneImage, null, mng_obj.dirtyRect,
					bmp_paint);
		}
	}
}
