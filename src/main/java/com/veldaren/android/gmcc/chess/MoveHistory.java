/*
 * Keeps a game's move list, plus a capturedStates list that the shown methods only clear, and
 * answers whether a point was a source or destination in recent moves.
 */
package com.veldaren.android.gmcc.chess;

import android.graphics.Point;

import com.veldaren.android.baseapp.BasicAppUtil;

import java.util.ArrayList;

public class MoveHistory {
  
  /**
   * 参数变量
   */
  public ArrayList moves;
  public ArrayList capturedStates;
  
  /**
   * 构造器
   */
  public MoveHistory() {
    moves = new ArrayList();
    capturedStates = new ArrayList();
  }
  
  //清空移动记录
  public void clearAll() {
    moves.clear();
    capturedStates.clear();
  }
  
  //判断点是否在最近的记录（5步）坐标集合中
  public boolean isRecentPoint(Point pt) {
    return isPointInLast(pt, 5);
  }
  //判断点是否在最近num步中隔一步取的记录（倒数第1、3、5…条）坐标集合中
  public boolean isPointInLast(Point pt, int num) {
    //检测类成员和参数
    if (pt == null)
      return false;
    
    if (num < 1)
      return false;
    
    
    
    //检测有效步数是否超过移动步数
    int historyCount = moves.size();
    // With fewer stored moves than num the answer is false, even if the newest move touches pt.
    if (historyCount < num)
      return false;
    
    
    
    //取得移动记录
    int stepCounter = 1;
    // Offsets 1, 3, 5 … up to num from the end are checked: with 10 moves and num 5 that is
    // indices 9, 7 and 5, and null entries are skipped.
    while (stepCounter <= num) {
      //取得移动记录对象
      MoveRecord moveRec = (MoveRecord) moves.get(historyCount - stepCounter);
      
      //判断移动记录对象是否有效
      if (moveRec != null) {
        //判断移动记录对象坐标是否等于参数坐标
        if (BasicAppUtil.is_EqualPos(moveRec.src, pt) || BasicAppUtil.is_EqualPos(moveRec.dst, pt))
          return true;
      }
      
      
      
      //移动步数步进
      stepCounter += 2;
    }
    
    
    
    //返回
    return false;
  }
}
