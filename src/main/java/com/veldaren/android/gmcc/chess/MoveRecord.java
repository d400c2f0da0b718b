package com.veldaren.android.gmcc.chess;

import android.graphics.Point;

import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;

import java.util.ArrayList;
import java.util.Iterator;

public class MoveRecord {

  /**
   * 参数变量
   */
  public Point src;  //起止点
  public Point dst;
  
  public boolean givesCheck;
  public int capturedCode;
  
  public ArrayList ids;
  public String note;
  
  public String warningText;
  public String ruleText;
  public int ruleCode;
  
  /**
   * 构造器
   */
  public MoveRecord() {
    // (-1,-1) marks a coordinate that has not been set yet.
    src = new Point(-1, -1);
    dst = new Point(-1, -1);
    
    givesCheck = false;
    capturedCode = 0;
    
    ids = new ArrayList();
    note = "";
  }
  
  //拷贝构造器
  public MoveRecord(MoveRecord move) {
    src = new Point(-1, -1);
    dst = new Point(-1, -1);
    
    givesCheck = false;
    capturedCode = 0;
    
    ids = new ArrayList();
    note = "";
    
    // If move is null, the record keeps these defaults. warningText and ruleText stay null, since
    // no constructor sets them.
    copyFrom(move);
  }
  
  public MoveRecord(TCCGmStnRcdMsgObj gmStnRcdMso) {
    src = new Point(-1, -1);
    dst = new Point(-1, -1);
    
    givesCheck = false;
    capturedCode = 0;
    
    ids = new ArrayList();
    note = "";

    //检测赛程站纪录消息对象
    if (gmStnRcdMso == null)
      return;

    //设置起始点坐标
    src.set(gmStnRcdMso.src_x, gmStnRcdMso.src_y);
    // Only the coordinates come from the message; givesCheck, capturedCode, ids and note keep
    // their defaults.
    dst.set(gmStnRcdMso.dst_x, gmStnRcdMso.dst_y);
  }
  
  public void copyFrom(MoveRecord ref) {
    //检测引用对象
    if (ref == null)
      return;
    
    // Coordinates are copied into this record's own Point objects, so later changes to ref do not
    // affect this record.
    src.set(ref.src.x, ref.src.y);
    dst.set(ref.dst.x, ref.dst.y);

    givesCheck = ref.givesCheck;
    capturedCode = ref.capturedCode;
    
    note = ref.note;
    
    warningText = ref.warningText;
    ruleText = ref.ruleText;
    ruleCode = ref.ruleCode;
    
    copyIds(ref.ids);
  }
  
  public void copyIds(ArrayList srcIds) {
    //清空目标列表
    ids.clear();
    
    //检测参数srcIds
    if (srcIds == null || srcIds.size() < 1)
      return;
    
    //拷贝集合
    Iterator it = srcIds.iterator();
    while (it.hasNext()) {
      // Every element must be an Integer; any other type throws ClassCastException.
      Integer val = (Integer) it.next();
      ids.add(val);
    }
  }
}
