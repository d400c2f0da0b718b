/*
 * Describes one piece by code, type, side mode and position, with reset and copy helpers and
 * checks for validity and side.
 */
package com.veldaren.android.gmcc.chess;

import android.graphics.Point;

public class PieceState {
  
  /**
   * 参数变量
   */
  public int pieceCode;
  public int pieceType;
  //模式
  public int mode;
  //坐标
  public Point position;
  
  /**
   * 静态方法
   */
  //判断是否为有效的棋子代码
  public static boolean isValidCode(int pieceCode) {
    // Codes 101 to 216 inclusive pass; isValid does not use this check.
    return ((pieceCode >= 101) && (pieceCode <= 216));
  }
  
  /**
   * 构造器
   */
  public PieceState() {
    pieceCode = 0;
    pieceType = 0;
    mode = 0;
    position = new Point(-1, -1);
    
    reset();
  }
  
  public PieceState(PieceState ref) {
    pieceCode = 0;
    pieceType = 0;
    mode = 0;
    position = new Point(-1, -1);
    
    reset();
    // Starts from the reset state, so a null ref leaves codes 0 and position (-1,-1); the position
    // is copied by value, not shared.
    copyFrom(ref);
  }
  
  //重置成员参数
  public void reset() {
    pieceCode = 0;
    pieceType = 0;
    mode = 0;
    position.set(-1, -1);
  }
  
  public void copyFrom(PieceState ref) {
    //检测引用对象
    if (ref == null)
      return;

    //拷贝参数
    pieceCode = ref.pieceCode;
    pieceType = ref.pieceType;
    mode = ref.mode;
    position.set(ref.position.x, ref.position.y);
  }

  //判断棋子状态是否有效
  public boolean isValid() {
    //检测棋子状态参数
    return (BoardUtil.isPlayerKind(mode) && 
            BoardUtil.isValidPieceType(pieceType));
  } 
  
  //判断是否为红方（模式为1）
  public boolean isRed() {
    // Any mode other than 1 or 2 makes isRed, isBlack and isValid all false.
    return (mode == 1);
  }
  
  public boolean isBlack() {
    return (mode == 2);
  }
}
