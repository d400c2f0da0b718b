/*
 * Computes board geometry into shared static fields, draws a board of nine columns by ten rows
 * over a background bitmap, and fills a caller's list with decoded bitmaps in a fixed order. The
 * getters later read that order back by index through BasicActivity.getBitmapRes(), so they assume
 * the list it returns was filled by doSet_ActivityBmpRes. createBdImg_CC sizes the board through
 * set_BoardCCStUnit and then draws it with draw_bdroadcc_all. set_BoardCCStUnit_Real may shrink
 * the geometry to fit a measured height and replace entry 0 with a redrawn board. Two getters
 * build and cache arrays of animation frame ids.
 */
package com.veldaren.android.gmcc.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.baseapp.drawutil.TSSYJDrawUtil;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.chess.PieceState;

import java.util.ArrayList;

/**
 * Holds only static members. The geometry fields are public mutable statics written by the two
 * sizing methods and read by every drawing step, so they must be set before the board is drawn.
 */
public class TSSCCDrawUtils
{
	//Board: Basic element size
	public static int STSZ_UNT = 0;				//board-grid size
	public static int DW_STBGPT = 0;			//start pixel position x/y
	/**
	 * Subtracted once per side, so twice in total, before the board width is divided into nine
	 * units.
	 */
	public static final int MARIN_STBD_CC = 2;	//cc-board marin base
	/**
	 * Stroke width of the main grid pass. When it is above 0, the outer frame is pushed one more
	 * pixel left and up, and an odd leftover width adds one pixel to DW_STBGPT.
	 */
	public static int LINE_SIZE_BD = 2;			//board line-size
	/**
	 * Always equals STSZ_UNT here, because STSZ_DW_MARIN is 0 and both sizing methods add it.
	 */
	public static int STSZ_DW_UNT;				//stone-grid size(draw unit)
	public static final int STSZ_DW_MARIN = 0;	//stone-rgn marin,on every side
	public static final int STSZ_DW_BXSZ = 6;	//virtual-stone-mark size
	/**
	 * Written by both sizing methods. createBdImg_CC takes its width from
	 * TSSYJDrawUtil.get_BoardBmpWidth instead of this field, while set_BoardCCStUnit_Real builds
	 * its board from this field.
	 */
	public static int BOARD_CC_WIDTH = 0;
	public static int BOARD_CC_HEIGHT = 0;
	public static final float SCMV_HOZ_RATE = 0.85f;
	
	//Board: Basic element color,alpha
	public static final int COL_BDLINE = 0x96000000;		//board color
	public static final int COL_BDLINE_STAR = 0x96000000;	//board color
	public static final int COL_BDLINE_RCT = 0x86000000;	//board color
	/**
	 * A translucent white used by the one-pixel-offset shadow pass that is drawn under the dark
	 * grid.
	 */
	public static final int COL_BDLINE_3D = 0x48FFFFFF;
	public static final int ALPHA_BDLINE = 0x80;			//board alpha
	public static final int ALPHA_BDLINE_RCT = 0x3A;		//board alpha
	public static final int ALPHA_VRSTN_MARK = 0x62;		//board alpha
	public static final int ALPHA_VIRSTONE = 0x88;			//board alpha
	
	//Animation resource ids (cached)
	private static int[] aviIdsRdW = null;
	private static int[] aviIdsRdF = null;
	
	/*******************************************
	 * Private: Draw Stone Star Point
	 *******************************************/
	//DRAW CROSS THE LINE
	private static void drawStarMarkFull(Canvas canvas,Paint paint,int stPosX,int stPosY)
	{
		// Draws four L-shaped brackets around the intersection at column stPosX, row stPosY. For
		// example, with unit 60 and DW_STBGPT 5, point (1,2) is centred at (95,155) and
		// markSize_half is 10. The brackets then sit at x 91 and 99 and at y 151 and 159, and each
		// arm is about 8 px long.
		int markSize_half = STSZ_UNT / 6;
		int x = DW_STBGPT + STSZ_UNT / 2 + STSZ_UNT * stPosX;
		int y = DW_STBGPT + STSZ_UNT / 2 + STSZ_UNT * stPosY; 
		// The offsets 3, 7 and 8 are fixed pixel values, so the gap around the intersection does
		// not scale with the unit. Only the arm length, which is a sixth of the unit, grows with
		// the board.
		x -= 3;
		y -= 3;
		canvas.drawLine(x - 1,y - 1,x - 1,y - markSize_half + 1,paint);
		canvas.drawLine(x,y - 1,x - markSize_half + 1,y - 1,paint);
		
		x += 7;
		canvas.drawLine(x,y - 1,x,y - markSize_half + 1,paint);
		canvas.drawLine(x,y - 1,x + markSize_half - 1,y - 1,paint);
		
		y += 8;
		canvas.drawLine(x,y - 1,x,y + markSize_half - 2,paint);
		canvas.drawLine(x,y - 1,x + markSize_half - 1,y - 1,paint);

		x -= 7;
		canvas.drawLine(x - 1,y - 1,x - 1,y + markSize_half - 2,paint);
		canvas.drawLine(x,y - 1,x - markSize_half + 1,y - 1,paint);
	}
	/**
	 * Draws only the right-hand pair of brackets, with the same offsets as drawStarMarkFull. The
	 * board draws it on column 0, where a left pair would fall outside the grid.
	 */
	private static void drawStarMarkRight(Canvas canvas,Paint paint,int stPosX,int stPosY)
	{
		int markSize_half = STSZ_UNT / 6;
		int x = DW_STBGPT + STSZ_UNT / 2 + STSZ_UNT * stPosX;
		int y = DW_STBGPT + STSZ_UNT / 2 + STSZ_UNT * stPosY;
		x -= 3;
		y -= 3;
		x += 7;
		canvas.drawLine(x,y - 1,x,y - markSize_half + 1,paint);
		canvas.drawLine(x,y - 1,x + markSize_half - 1,y - 1,paint);
		
		y += 8;
		canvas.drawLine(x,y - 1,x,y + markSize_half - 2,paint);
		canvas.drawLine(x,y - 1,x + markSize_half - 1,y - 1,paint);
	}
	/**
	 * Draws only the left-hand pair of brackets. The board draws it on column 8, the right edge of
	 * the grid.
	 */
	private static void drawStarMarkLeft(Canvas canvas,Paint paint,int stPosX,int stPosY)
	{
		int markSize_half = STSZ_UNT / 6;
		int x = DW_STBGPT + STSZ_UNT / 2 + STSZ_UNT * stPosX;
		int y = DW_STBGPT + STSZ_UNT / 2 + STSZ_UNT * stPosY;
		x -= 3;
		y -= 3;
		canvas.drawLine(x - 1,y - 1,x - 1,y - markSize_half + 1,paint);
		canvas.drawLine(x,y - 1,x - markSize_half + 1,y - 1,paint);
		
		y += 8;
		canvas.drawLine(x - 1,y - 1,x - 1,y + markSize_half - 2,paint);
		canvas.drawLine(x,y - 1,x - markSize_half + 1,y - 1,paint);
	}
	/*******************************************
	 * Board image creation
	 *******************************************/
	public static Bitmap createBdImg_CC(Bitmap bgImg,int showSize,
										Bitmap imgChi,Bitmap imgHji)
	{
		Bitmap bdImg = null;
		// The geometry is computed only while one of these fields is still below 1. A later call
		// with a different showSize therefore reuses the earlier geometry unless set_BoardCCStUnit
		// is called first.
		if(STSZ_UNT < 1 || BOARD_CC_HEIGHT < 1 || DW_STBGPT < 1)
		{
			set_BoardCCStUnit(showSize);
		}
		// The width is asked for again from showSize, and the height comes from the static field.
		// The two agree with BOARD_CC_WIDTH after set_BoardCCStUnit, but not after
		// set_BoardCCStUnit_Real has shrunk the board.
		bdImg = TSSYJDrawUtil.createBdImg_BkImg(bgImg,
			TSSYJDrawUtil.get_BoardBmpWidth(showSize),BOARD_CC_HEIGHT);
		// Draws the grid into the new bitmap in place, so the bitmap must be mutable for the
		// Canvas to accept it.
		draw_bdroadcc_all(bdImg,imgChi,imgHji);
		return bdImg;
	}
	
	/*
	 * ENUM ACT-BMP-IMG
	 * BACKGROUND-BOARD,STAPOINT,STSEL,STMVLST,
	 * RTHJ,RTSI,RTXQ,RTMA,RTCE,RTPO,RTBG,
	 * BTHJ,BTSI,BTXQ,BTMA,BTCE,BTPO,BTBG,
	 * GUESS_F,GUESS_S,GUESS_R,
	 * STAPOINT2,
	 * RT2HJ,RT2SI,RT2XQ,RT2MA,RT2CE,RT2PO,RT2BG,
	 * BT2HJ,BT2SI,BT2XQ,BT2MA,BT2CE,BT2PO,BT2BG,
	 * USIF_RD,USIF_BK
	 */
	public static void doSet_ActivityBmpRes(ArrayList imgAl,int showSize)
	{
		// A null list is left untouched, and null resources leave it cleared but empty.
		if(imgAl != null)
		{
			// Clearing first makes the board land at index 0. Every getter's fixed index depends
			// on this order.
			imgAl.clear();
			Resources res = BasicAppUtil.get_AppResources();
			if(res != null)
			{
				Bitmap bmpTemp = null;
				Bitmap bmpBk = null;
				Bitmap bmpHj = null;
				Bitmap bmpChi = null;
				// Clearing the flag lets the next set_BoardCCStUnit_Real call re-check the height
				// and redraw the board for the new list.
				TSSCCDrawUtils.realSizeApplied = false;
				//Initialization
				try
				{
					// If any of the three board sources fails to decode, the method returns with
					// the list already cleared and still empty.
					bmpBk = BitmapFactory.decodeResource(res,R.drawable.bd_bkall);
					if(bmpBk == null)
					{
						return;
					}
					bmpChi = BitmapFactory.decodeResource(res,R.drawable.bd_ch);
					if(bmpChi == null)
					{
						return;
					}
					bmpHj = BitmapFactory.decodeResource(res,R.drawable.bd_hj);
					if(bmpHj == null)
					{
						return;
					}
					// Index 0 is the drawn board. It is the only composed image in the list; every
					// other entry is a decoded resource.
					imgAl.add(TSSCCDrawUtils.createBdImg_CC(bmpBk,showSize,bmpChi,bmpHj));
					//Star-point
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_canmv_pt);
					// Indices 1 to 3 are the point mark, the selection mark and the last-move
					// mark. These later decodes are not null-checked, so a failed decode still
					// adds a null and keeps the later indices in place.
					imgAl.add(bmpTemp);
					//Stone-select
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_mv_sel);
					imgAl.add(bmpTemp);
					//Stone-last-move
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_mv_lst);
					imgAl.add(bmpTemp);
					/*****************************************
					 * Move-Stone
					 *****************************************/
					//Stone-R-RD
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_jg);
					// Indices 4 to 10 are the seven first-set stones for side "r". getCCImg_Stone
					// reaches them as 3 plus a kind of 1 to 7.
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_si);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_xg);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_ma);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_ce);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_po);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_bg);
					imgAl.add(bmpTemp);
					//Stone-B-BK
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_jg);
					// Indices 11 to 17 are the seven first-set stones for side "b", reached as 10
					// plus the kind when mode is 2.
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_si);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_xg);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_ma);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_ce);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_po);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_bg);
					imgAl.add(bmpTemp);
					/*****************************************
					 * Popup
					 *****************************************/
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.dgs_f);
					// Indices 18 to 20 are the three popup images returned by getCCImg_Guess_F,
					// getCCImg_Guess_S and getCCImg_Guess_R.
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.dgs_s);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.dgs_r);
					imgAl.add(bmpTemp);
					/*****************************************
					 * Move-Stone 2
					 *****************************************/
					//Star-point
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_canmv_pt_2);
					// Index 21 is the second point mark, which getCCImg_StPoint2 returns. It also
					// works as the base for the second stone set.
					imgAl.add(bmpTemp);
					//Stone-R-RD
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_jg_2);
					// Indices 22 to 28 are the second-set stones for side "r", reached by
					// getCCImg_Stone_X as 21 plus the kind.
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_si_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_xg_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_ma_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_ce_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_po_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_r_bg_2);
					imgAl.add(bmpTemp);
					//Stone-B-BK
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_jg_2);
					// Indices 29 to 35 are the second-set stones for side "b", reached as 28 plus
					// the kind.
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_si_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_xg_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_ma_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_ce_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_po_2);
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.st_b_bg_2);
					imgAl.add(bmpTemp);
					/*****************************************
					 * Extras
					 *****************************************/
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.usif_stn_rd);
					// Indices 36 and 37 are returned by getCCImg_UsifStn for true and false. If
					// any decode throws, the catch keeps only the entries added before the throw.
					imgAl.add(bmpTemp);
					bmpTemp = BitmapFactory.decodeResource(res,R.drawable.usif_stn_bk);
					imgAl.add(bmpTemp);
				}
				catch(Exception e)
				{
					//Nothing to do here
				}
			}
		}
	}
	/*
	 * Draw Board
	 * bdImg,background image(SHOULD filled)
	 * chImg,chi-char-image(SHOULD filled)
	 * hjImg,ji-char-image(SHOULD filled)
	 */
	//BOARD-DRAW_MODE: SHOWALL
	public static void draw_bdroadcc_all(Bitmap bdImg,
										 Bitmap chImg,Bitmap hjImg)
	{
		// Draws nothing unless all three bitmaps are present.
		if(bdImg != null && chImg != null && hjImg != null)
		{
			Canvas canvas = new Canvas(bdImg);
			canvas.setDrawFilter(new PaintFlagsDrawFilter(0,0));
			//Paint: operated object
			Paint paint = new Paint();
			paint.setAntiAlias(false);
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(COL_BDLINE_RCT);
			//Draw board
			int x,y;
			int stPosX = DW_STBGPT + STSZ_UNT / 2;
			int stPosY = stPosX;
			// Nine columns give eight spans and ten rows give nine spans. With unit 60, the grid
			// is 480 by 540 px.
			int wdBoard = STSZ_UNT * (9 - 1);
			int hiBoard = STSZ_UNT * (10 - 1);
			int xTemp = 0,yTemp = 0;
			int temp = 0;
			//rect-board
			paint.setStrokeWidth(3);
			Rect rectTemp = new Rect(0,0,0,0);
			x = stPosX;
			y = stPosY;
			if(LINE_SIZE_BD > 0)
			{
				// The outer frame has a 3 px stroke and lies 9 px outside the grid on the right
				// and bottom. On the left and top it lies 9 px out, or 8 px out when LINE_SIZE_BD
				// is 0.
				rectTemp.set(x - 9,y - 9,x + wdBoard + 9,y + hiBoard + 9);
			}
			else
			{
				rectTemp.set(x - 8,y - 8,x + wdBoard + 9,y + hiBoard + 9);
			}
			canvas.drawRect(rectTemp,paint);
			//shadow
			paint.setStrokeWidth(0);
			paint.setColor(COL_BDLINE_3D);
			rectTemp.set(x + 1,y + 1,x + wdBoard + 1,y + hiBoard + 1);
			canvas.drawRect(rectTemp,paint);
			// Only inner rows 1 to 8 are drawn here. Rows 0 and 9 come from the rectangle.
			for(int i = 1;i < 10 - 1;i ++)
			{
				y = i * STSZ_UNT + stPosY + 1;
				canvas.drawLine(stPosX,y,stPosX + wdBoard,y,paint);
			}
			// The vertical lines stop at row 4 and restart at row 5, which leaves an open band
			// across the middle of the board.
			yTemp = stPosY + STSZ_UNT * 4;
			temp = stPosY + STSZ_UNT * 5;
			int yTemp_b = stPosY + STSZ_UNT * (10 - 1);
			// Only columns 1 to 7 are broken. Columns 0 and 8 are the rectangle's sides, so they
			// cross the band unbroken.
			for(int i = 1;i < 9 - 1;i ++)
			{
				x = i * STSZ_UNT + stPosX;
				canvas.drawLine(x + 1,stPosY,x + 1,yTemp,paint);
				canvas.drawLine(x + 1,temp,x + 1,yTemp_b,paint);
			}
			// Two diagonal crosses span columns 3 to 5 over rows 0 to 2. In this shadow pass,
			// their ends are pulled 2 to 4 px inward so they stay off the dark lines.
			xTemp = stPosX + STSZ_UNT * 3;
			yTemp = STSZ_UNT * 2;
			temp = xTemp + yTemp;
			canvas.drawLine(xTemp,stPosY + 2,temp - 3,stPosY + yTemp - 2,paint);
			canvas.drawLine(temp,stPosY + 3,xTemp + 4,stPosY + yTemp - 2,paint);
			// xTemp is reused here to hold a y value, the row-7 line, for the lower cross over
			// rows 7 to 9.
			xTemp = stPosY + STSZ_UNT * 7;
			canvas.drawLine(stPosX + STSZ_UNT * 3,xTemp + 2,temp - 3,xTemp + yTemp - 2,paint);
			canvas.drawLine(temp,xTemp + 3,stPosX + STSZ_UNT * 3 + 4,xTemp + yTemp - 2,paint);
			// The dark pass repeats the same rectangle, rows, broken columns and crosses without
			// the offset, at the main line width.
			paint.setStrokeWidth(LINE_SIZE_BD);
			//rect-board
			paint.setColor(COL_BDLINE);
			x = stPosX;
			y = stPosY;
			rectTemp.set(x,y,x + wdBoard,y + hiBoard);
			canvas.drawRect(rectTemp,paint);
			//lines
			for(int i = 1;i < 10 - 1;i ++)
			{
				y = i * STSZ_UNT + stPosY;
				canvas.drawLine(stPosX,y,stPosX + wdBoard,y,paint);
			}
			yTemp = stPosY + STSZ_UNT * 4;
			temp = stPosY + STSZ_UNT * 5;
			yTemp_b = stPosY + STSZ_UNT * (10 - 1);
			for(int i = 1;i < 9 - 1;i ++)
			{
				x = i * STSZ_UNT + stPosX;
				canvas.drawLine(x,stPosY,x,yTemp,paint);
				canvas.drawLine(x,temp,x,yTemp_b,paint);
			}
			xTemp = stPosX + STSZ_UNT * 3;
			yTemp = STSZ_UNT * 2;
			temp = xTemp + yTemp;
			canvas.drawLine(xTemp,stPosY,temp,stPosY + yTemp,paint);
			// The extra pixel on these ends widens the second diagonal of each cross by one pixel.
			canvas.drawLine(temp + 1,stPosY,xTemp,stPosY + yTemp + 1,paint);
			xTemp = stPosY + STSZ_UNT * 7;
			canvas.drawLine(stPosX + STSZ_UNT * 3,xTemp,temp,xTemp + yTemp,paint);
			canvas.drawLine(temp + 1,xTemp,stPosX + STSZ_UNT * 3,xTemp + yTemp + 1,paint);
			//*********************
			//Draw Star Points
			//*********************
			paint.setColor(COL_BDLINE_RCT);
			//1.Full star-point
			drawStarMarkFull(canvas,paint,1,2);
			drawStarMarkFull(canvas,paint,7,2);
			drawStarMarkFull(canvas,paint,1,7);
			drawStarMarkFull(canvas,paint,7,7);
			drawStarMarkFull(canvas,paint,2,3);
			drawStarMarkFull(canvas,paint,4,3);
			drawStarMarkFull(canvas,paint,6,3);
			drawStarMarkFull(canvas,paint,2,6);
			drawStarMarkFull(canvas,paint,4,6);
			drawStarMarkFull(canvas,paint,6,6);
			//2.Right star-point
			drawStarMarkRight(canvas,paint,0,3);
			drawStarMarkRight(canvas,paint,0,6);
			//3.Left star-point
			drawStarMarkLeft(canvas,paint,8,3);
			drawStarMarkLeft(canvas,paint,8,6);
			//char-label(chi,ji)
			paint.setAntiAlias(true);
			paint.setFilterBitmap(true);
			paint.setDither(true);
			// Each label is scaled into a box 2 units wide and 3/4 of a unit tall, set 1/8 of a
			// unit below the row-4 line. With unit 60 the box is 120 by 45 px, starting 7 px below
			// that line, so it fits inside the 60 px band.
			temp = STSZ_UNT / 4;
			xTemp = STSZ_UNT * 2;
			yTemp = STSZ_UNT - temp;
			// The first box starts one unit in from DW_STBGPT, which is half a unit left of column
			// 1, so it spans columns 0.5 to 2.5.
			x = DW_STBGPT + STSZ_UNT;
			y = DW_STBGPT + STSZ_UNT / 2 + STSZ_UNT * 4;
			y += temp / 2;
			rectTemp.set(x,y,x + xTemp,y + yTemp);
			canvas.drawBitmap(chImg,null,rectTemp,paint);
			// Only the horizontal edges move, so the second label keeps the same vertical span and
			// covers columns 4.5 to 6.5.
			x = DW_STBGPT + STSZ_UNT * 5;
			rectTemp.left = x;
			rectTemp.right = x + xTemp;
			canvas.drawBitmap(hjImg,null,rectTemp,paint);
			paint.setAntiAlias(false);
			//Some-decoration
			paint.setColor(0x68000000);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			rectTemp.set(1,1,bdImg.getWidth(),bdImg.getHeight());
			canvas.drawRect(rectTemp,paint);
		}
		return;
	}
	/*******************************************
	 * GET-INFO Related
	 *******************************************/
	//board: index 0
	public static Bitmap getCCImg_Board()
	{
		// Each getter reads the shared list by a fixed index set by doSet_ActivityBmpRes. A null
		// list gives null, and ArrayList.get throws if the list is shorter than that index.
		Bitmap img = null;
		ArrayList imgAl = (ArrayList)BasicActivity.getBitmapRes();
		if(imgAl != null)
		{
			img = (Bitmap)imgAl.get(0);
		}
		return img;
	}
	//StPoint: index 1
	public static Bitmap getCCImg_StPoint()
	{
		Bitmap img = null;
		ArrayList imgAl = (ArrayList)BasicActivity.getBitmapRes();
		if(imgAl != null)
		{
			img = (Bitmap)imgAl.get(1);
		}
		return img;
	}
	//StSel: index 2
	public static Bitmap getCCImg_StSel()
	{
		Bitmap img = null;
		ArrayList imgAl = (ArrayList)BasicActivity.getBitmapRes();
		if(imgAl != null)
		{
			img = (Bitmap)imgAl.get(2);
		}
		return img;
	}
	//StMvLst: index 3
	public static Bitmap getCCImg_StMvLst()
	{
		Bitmap img = null;
		ArrayList imgAl = (ArrayList)BasicActivity.getBitmapRes();
		if(imgAl != null)
		{
			img = (Bitmap)imgAl.get(3);
		}
		return img;
	}
	//Stone
	public static Bitmap getCCImg_Stone(PieceState piece)
	{
		Bitmap stImg = null;
		// A null or invalid piece gives null. Otherwise the piece's mode and pieceType pick the
		// stone.
		if(piece != null && piece.isValid())
		{	
			stImg = getCCImg_Stone(piece.mode,piece.pieceType);
		}
		return stImg;
	}
	public static Bitmap getCCImg_Stone(int mode,int kind)
	{
		Bitmap stImg = null;
		ArrayList aImgV = (ArrayList)BasicActivity.getBitmapRes();
		if(aImgV != null)
		{
			// The base is one below the first red stone, so kind 1 to 7 picks index 4 to 10, and
			// with mode 2 it picks 11 to 17. Kind 0 lands on the last-move mark, or on the last
			// red stone for mode 2.
			int id = 3;	//RD
			if(mode == 2)	//BK
			{
				id = 10;
			}
			id += kind;
			// An index above the list size yields null without a lookup.
			if(id > aImgV.size())
			{
				;
			}
			else
			{
				stImg = (Bitmap)aImgV.get(id);
			}
		}
		return stImg;
	}
	//Stone_X,virtual stone
	public static Bitmap getCCImg_Stone_X(PieceState piece)
	{
		Bitmap stImg = null;
		if(piece != null && piece.isValid())
		{	
			// Delegates the same way as getCCImg_Stone(PieceState), but into the second stone set.
			stImg = getCCImg_Stone_X(piece.mode,piece.pieceType);
		}
		return stImg;
	}
	public static Bitmap getCCImg_Stone_X(int mode,int kind)
	{
		Bitmap stImg = null;
		ArrayList aImgV = (ArrayList)BasicActivity.getBitmapRes();
		if(aImgV != null)
		{
			// Same layout in the second stone set: for kind 1 to 7, red picks 22 to 28 and mode 2
			// picks 29 to 35.
			int id = 21;	//RD
			if(mode == 2)	//BK
			{
				id = 28;
			}
			id += kind;
			if(id > aImgV.size())
			{
				;
			}
			else
			{
				stImg = (Bitmap)aImgV.get(id);
			}
		}
		return stImg;
	}
	//PopUp-Dialog Related
	public static Bitmap getCCImg_Guess_F()
	{
		Bitmap btReturn = null;
		ArrayList bitmapAl = (ArrayList)BasicActivity.getBitmapRes();
		if(bitmapAl != null)
		{
			// Indices 18, 19 and 20 hold the three popup images, in the order doSet_ActivityBmpRes
			// decoded them.
			btReturn = (Bitmap)bitmapAl.get(18);
		}
		return btReturn;
	}
	public static Bitmap getCCImg_Guess_S()
	{
		Bitmap btReturn = null;
		ArrayList bitmapAl = (ArrayList)BasicActivity.getBitmapRes();
		if(bitmapAl != null)
		{
			btReturn = (Bitmap)bitmapAl.get(19);
		}
		return btReturn;
	}
	public static Bitmap getCCImg_Guess_R()
	{
		Bitmap btReturn = null;
		ArrayList bitmapAl = (ArrayList)BasicActivity.getBitmapRes();
		if(bitmapAl != null)
		{
			btReturn = (Bitmap)bitmapAl.get(20);
		}
		return btReturn;
	}
	//StPoint2: index 21
	public static Bitmap getCCImg_StPoint2()
	{
		Bitmap img = null;
		ArrayList imgAl = (ArrayList)BasicActivity.getBitmapRes();
		if(imgAl != null)
		{
			// Index 21 is the second point mark, decoded just before the second stone set.
			img = (Bitmap)imgAl.get(21);
		}
		return img;
	}
	//Usif-Stone
	public static Bitmap getCCImg_UsifStn(boolean bRd)
	{
		Bitmap img = null;
		ArrayList imgAl = (ArrayList)BasicActivity.getBitmapRes();
		if(imgAl != null)
		{
			// True picks index 36 and false picks index 37, the last two entries that
			// doSet_ActivityBmpRes adds.
			if(bRd)
			{
				img = (Bitmap)imgAl.get(36);
			}
			else
			{
				img = (Bitmap)imgAl.get(37);
			}
		}
		return img;
	}
	//API For Animation
	public static int[] get_AviResId_RD_W()
	{
		// After the first call the same array instance is returned, so a caller that writes into
		// it changes what every later caller sees.
		if(aviIdsRdW != null)
		{
			return aviIdsRdW;
		}
		// The array holds exactly 75 ids, one for each assignment below, filled in frame order s01
		// to s75.
		aviIdsRdW = new int[75];
		int i = 0;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s01; 
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s02;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s03;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s04;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s05;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s06;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s07;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s08;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s09;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s10;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s11;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s12;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s13;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s14;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s15;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s16;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s17;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s18;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s19;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s20;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s21;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s22; 
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s23;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s24;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s25;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s26;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s27;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s28;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s29;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s30;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s31;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s32;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s33;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s34;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s35;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s36;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s37; 
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s38;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s39;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s40;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s41;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s42;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s43;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s44;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s45;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s46;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s47;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s48;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s49;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s50;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s51;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s52;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s53; 
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s54;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s55;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s56;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s57;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s58;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s59;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s60;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s61;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s62;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s63;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s64;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s65;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s66;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s67;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s68;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s69; 
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s70;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s71;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s72;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s73;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s74;
		aviIdsRdW[i ++] = R.drawable.avi_rd_w_s75;
		return aviIdsRdW;
	}
	public static int[] get_AviResId_RD_F()
	{
		// Built and cached the same way as get_AviResId_RD_W, with its own 75-frame sequence kept
		// in a separate field.
		if(aviIdsRdF != null)
		{
			return aviIdsRdF;
		}
		aviIdsRdF = new int[75];
		int i = 0;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s01; 
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s02;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s03;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s04;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s05;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s06;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s07;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s08;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s09;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s10;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s11;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s12;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s13;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s14;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s15;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s16;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s17;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s18;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s19;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s20;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s21;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s22; 
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s23;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s24;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s25;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s26;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s27;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s28;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s29;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s30;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s31;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s32;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s33;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s34;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s35;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s36;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s37; 
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s38;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s39;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s40;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s41;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s42;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s43;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s44;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s45;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s46;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s47;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s48;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s49;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s50;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s51;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s52;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s53; 
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s54;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s55;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s56;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s57;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s58;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s59;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s60;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s61;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s62;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s63;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s64;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s65;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s66;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s67;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s68;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s69; 
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s70;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s71;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s72;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s73;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s74;
		aviIdsRdF[i ++] = R.drawable.avi_rd_f_s75;
		return aviIdsRdF;
	}
	//Board size from show-size
	public static void set_BoardCCStUnit(int showSize)
	{
		// For example, if the bitmap width is 550: extra = 546, the unit = 60 and the leftover =
		// 6, so the height = 600 + 4 + 6 = 610 and DW_STBGPT = 3 + 2 = 5. A width of 551 leaves 7,
		// which is odd, so DW_STBGPT becomes 6.
		int marin = MARIN_STBD_CC;
		BOARD_CC_WIDTH = TSSYJDrawUtil.get_BoardBmpWidth(showSize);
		int extra = BOARD_CC_WIDTH - marin * 2;
		STSZ_UNT = extra / 9;
		extra -= STSZ_UNT * 9;
		// The height holds ten units for ten rows and the width holds nine for nine columns. Each
		// extra half unit is the half-cell border around the grid lines.
		BOARD_CC_HEIGHT = STSZ_UNT * 10 + 
					marin * 2 + extra;
		DW_STBGPT = extra / 2 + marin;				//margin-left
		if(extra % 2 != 0 && LINE_SIZE_BD > 0)		//odd
		{
			DW_STBGPT += 1;
		}
		STSZ_DW_UNT = STSZ_UNT + STSZ_DW_MARIN;
		return;
	}
	private static boolean realSizeApplied = false;
	//API For Real-size
	public static boolean set_BoardCCStUnit_Real(int showSize,int heightReal)
	{
		// Once the flag is set, this returns true without checking anything, until
		// doSet_ActivityBmpRes clears the flag.
		if(realSizeApplied)
		{
			return true;
		}
		// The flag is set before any check, so a false return also counts as applied.
		realSizeApplied = true;
		int marin = MARIN_STBD_CC;
		int extra = TSSYJDrawUtil.get_BoardBmpWidth(showSize) - marin * 2;
		int stUnit = extra / 9;
		extra -= stUnit * 9;
		// If the width-based height fits, nothing changes and false is returned. For example, a
		// width-based height of 610 with heightReal 700 keeps the current board.
		if(stUnit * 10 + marin * 2 + extra <= heightReal)
		{
			return false;
		}
		//REAL_SIZE,re-draw
		BOARD_CC_HEIGHT = heightReal - marin * 2;
		STSZ_UNT = (BOARD_CC_HEIGHT - marin * 2) / 10;
		int extraHi = BOARD_CC_HEIGHT - STSZ_UNT * 10 - marin * 2;
		BOARD_CC_WIDTH = STSZ_UNT * 9 + marin * 2 + extraHi;
		DW_STBGPT = extraHi / 2 + marin;									//margin-left
		//odd check uses the height-based remainder
		if(extraHi % 2 != 0 && LINE_SIZE_BD > 0)
		{
			DW_STBGPT += 1;
		}
		// The geometry fields are already changed at this point, so any later false return leaves
		// the new sizes in place while entry 0 keeps the old board.
		STSZ_DW_UNT = STSZ_UNT + STSZ_DW_MARIN;
		try
		{
			ArrayList imgAl = (ArrayList)BasicActivity.getBitmapRes();
			if(imgAl == null)
			{
				return false;
			}
			Resources res = BasicAppUtil.get_AppResources();
			if(res == null)
			{
				return false;
			}
			Bitmap bmpBk = BitmapFactory.decodeResource(res,R.drawable.bd_bkall);
			if(bmpBk == null)
			{
				return false;
			}
			Bitmap bmpChi = BitmapFactory.decodeResource(res,R.drawable.bd_ch);
			if(bmpChi == null)
			{
				return false;
			}
			Bitmap bmpHj = BitmapFactory.decodeResource(res,R.drawable.bd_hj);
			if(bmpHj == null)
			{
				return false;
			}
			// This board is built at BOARD_CC_WIDTH rather than at the show-size width that
			// createBdImg_CC uses.
			Bitmap bmpBd = TSSYJDrawUtil.createBdImg_BkImg(bmpBk,BOARD_CC_WIDTH,BOARD_CC_HEIGHT);
			TSSCCDrawUtils.draw_bdroadcc_all(bmpBd,bmpChi,bmpHj);
			// Removing entry 0 and inserting the new board back at 0 keeps every other index where
			// the getters expect it.
			imgAl.remove(0);
			imgAl.add(0,bmpBd);
			return true;
		}
		catch(Exception e)
		{
			// Any exception while decoding or drawing gives false, with the flag and the new
			// geometry left as they are.
			return false;
		}
	}
}
