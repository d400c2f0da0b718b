/*
 * Draws the board bitmap held by a GameBoardController into this view. On each onDraw,
 * UpdateCtrlProps first sizes the controller and computes the destination rect, then draw_NmBoard
 * creates the controller's bitmaps if they are missing and scales the overlay into that rect.
 * mng_obj is set from outside, and until it is set nothing is drawn.
 */
package com.veldaren.android.gmcc.sview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.gmcc.board.GameBoardController;
import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

public class SCCBoardView extends View {
	public GameBoardController mng_obj;
	private boolean ctrlReady = false;
	private Rect boardDstRect = null;
	private PaintFlagsDrawFilter ptflt = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	public Paint bmp_paint = new Paint();

	/**
	 * The body runs only once, on the first draw that finds a controller. The rect uses the
	 * controller's offsets as they stand after setViewSize, plus the fixed board size.
	 */
	private void UpdateCtrlProps() {
		if (!ctrlReady && mng_obj != null) {
			mng_obj.setViewSize(BasicActivity.getScreenWidth(), getHeight());
			boardDstRect = new Rect(mng_obj.offsetX, mng_obj.offsetY, mng_obj.offsetX+TSSCCDrawUtils.BOARD_CC_WIDTH, mng_obj.offsetY+TSSCCDrawUtils.BOARD_CC_HEIGHT);
			ctrlReady = true;
		}
	}

	public SCCBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		bmp_paint.setAntiAlias(true);
		bmp_paint.setFilterBitmap(true);
		bmp_paint.setDither(true);
	}
	
	public void draw_NmBoard(Canvas canvas) {
		if (mng_obj.overlayBitmap==null) {
			mng_obj.initBitmaps();
		}
		// boardDstRect stays null until UpdateCtrlProps has run with a controller, so nothing is drawn
		// before then.
		if (boardDstRect!=null) {
			canvas.setDrawFilter(ptflt);
			canvas.drawBitmap(mng_obj.overlayBitmap,null,boardDstRect,bmp_paint);
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		
		UpdateCtrlProps();
		if (mng_obj != null) {			
			draw_NmBoard(canvas);
		}
	}
}
