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
  
  public boolean done;
  public int kind;
  
  public ArrayList ids;
  public String note;
  
  public String ruleName;
  public String ruleText;
  public int ruleCode;
  
  /**
   * 构造器
   */
  public MoveRecord() {
    // (-1,-1) marks a coordinate that has not been set yet.
    src = new Point(-1, -1);
    dst = new Point(-1, -1);
    
    done = false;
    kind = 0;
    
    ids = new ArrayList();
    note = "";
  }
  
  //拷贝构造器
  public MoveRecord(MoveRecord move) {
    src = new Point(-1, -1);
    dst = new Point(-1, -1);
    
    done = false;
    kind = 0;
    
    ids = new ArrayList();
    note = "";
    
    // If move is null, the record keeps these defaults. ruleName and ruleText stay null, since no
    // constructor sets them.
    copyFrom(move);
  }
  
  public MoveRecord(TCCGmStnRcdMsgObj gmStnRcdMso) {
    src = new Point(-1, -1);
    dst = new Point(-1, -1);
    
    done = false;
    kind = 0;
    
    ids = new ArrayList();
    note = "";

    //检测赛程站纪录消息对象
    if (gmStnRcdMso == null)
      return;

    //设置起始点坐标
    src.set(gmStnRcdMso.src_x, gmStnRcdMso.src_y);
    // Only the coordinates come from the message; done, kind, ids and note keep their defaults.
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

    done = ref.done;
    kind = ref.kind;
    
    note = ref.note;
    
    ruleName = ref.ruleName;
    ruleText = ref.ruleText;
    ruleCode = ref.ruleCode;
    
    copyIds(ref.ids);
  }
  
  public void copyIds(ArrayList srcIds) {
    //清空目标列表
    ids.clear();
    
    //检测参数#srcIds了
    if (srcIds == null || srcIds.size() < 1)
      return;
    
    //拷贝集合
    Iterator it = srcIds.iterator();
    while (it.hasNext()) {
      // Every element must be an Integer; any other type throws ClassCastException.
      Integer val = (Integer) it.next();
      ids.add(Integer.valueOf(val.intValue()));
    }
  }
}
