/*
 * Sizes the board bitmap and makes a drawable bitmap pre-filled with a scaled background.
 */
package com.veldaren.android.baseapp.drawutil;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Board bitmap helpers.
 */
public class TSSYJDrawUtil {
	//棋盘宽度：左右各留2像素（竖屏时棋盘位于x=2处）
	public static int get_BoardBmpWidth(int showSize) {
		// For example, a showSize of 720 gives 716.
		return showSize - 4;
	}

	//新建width×height的可写位图，铺满缩放后的背景图
	public static Bitmap createBdImg_BkImg(Bitmap background, int width, int height) {
		Bitmap bdImg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// A null source rect draws the whole background, scaled to fill the target.
		// FILTER_BITMAP_FLAG smooths the scaling.
		new Canvas(bdImg).drawBitmap(background, null, new Rect(0, 0, width, height), paint);
		return bdImg;
	}
}
