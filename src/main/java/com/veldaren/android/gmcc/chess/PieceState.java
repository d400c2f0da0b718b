package com.veldaren.android.gmcc.chess;

import android.graphics.Point;

public class PieceState {
  
  /**
   * 参数变量
   */
  public int tmAll;
  public int tmStep;
  //模式
  public int mode;
  //坐标
  public Point position;
  
  /**
   * 静态方法
   */
  //判断是否为有效的棋子代码
  public static boolean isValidCode(int pieceCode) {
    // The valid range is 101 to 216 inclusive.
    return ((pieceCode >= 101) && (pieceCode <= 216));
  }
  
  /**
   * 构造器
   */
  public PieceState() {
    tmAll = 0;
    tmStep = 0;
    mode = 0;
    position = new Point(-1, -1);
    
    reset();
  }
  
  public PieceState(PieceState ref) {
    tmAll = 0;
    tmStep = 0;
    mode = 0;
    position = new Point(-1, -1);
    
    reset();
    // If ref is null, the object keeps the reset state.
    copyFrom(ref);
  }
  
  //重置成员参数
  public void reset() {
    tmAll = 0;
    tmStep = 0;
    mode = 0;
    position.set(-1, -1);
  }
  
  public void copyFrom(PieceState ref) {
    //检测引用对象
    if (ref == null)
      return;

    //拷贝参数
    tmAll = ref.tmAll;
    tmStep = ref.tmStep;
    mode = ref.mode;
    // The position is copied by value, so this object never shares a Point with ref.
    position.set(ref.position.x, ref.position.y);
  }

  //判断棋子状态是否有效
  public boolean isValid() {
    //检测棋子状态参数
    return (BoardUtil.isPlayerKind(mode) && 
            BoardUtil.isValidLevel(tmStep));
  } 
  
  //判断模式是否为1
  public boolean isTypeOne() {
    return (mode == 1);
  }
  
  public boolean isTypeTwo() {
    return (mode == 2);
  }
}
