/*
 * Holds one game's record as display strings plus lists of selections, time sets and moves. It
 * also turns textual status codes into either a localized message or a numeric class. Codes are
 * matched after upper-casing, and getStatusMessage and getStatusCode accept the same seventeen
 * codes. Any other code gives an empty message and class 4. setFromSettings fills the type and
 * time fields from a GmTimeSettings, addMove, setMoves and removeLastMove maintain the move list,
 * and clearAll returns the record to the state the constructor builds.
 */
package com.veldaren.android.gmcc.chess;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class GameRecord {

  /**
   * 参数变量
   */
  public String statusText;
  
  public String rankText;
  
  public String stageText;
  
  public String timeAllText;
  
  public String timeStepText;
  
  public String extraText;
  
  public String gameText;
  
  public String hostText;
  
  public String infoText;
  
  public String noteText;
  
  public String levelText;
  
  public String lastText;
  
  public String resultText;
  
  /**
   * These are raw lists: the shown methods put only MoveRecord objects into moves and only clear
   * selections and timeSets.
   */
  public ArrayList selections;
  public ArrayList timeSets;
  //移动记录集合
  public ArrayList moves;
  
  /**
   * 静态方法
   */
  
  //获得赛程状态消息
  public static String getStatusMessage(String statusCode) {
    //临时缓冲对象
    String comString = "";
    
    //处理状态代码
    comString = statusCode.toUpperCase(Locale.getDefault());
    
    
    
    // statusCode must not be null, since toUpperCase is called on it before any check. "NOUSE" and
    // "REVOKE" share one message; every other code has its own.
    if (comString.equals("NOUSE")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GAMINGNOTVLD);
    }
    else if (comString.equals("REVOKE")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GAMINGNOTVLD);
    }
    else if (comString.equals("ST")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GAMESTANDOFF);
    }
    else if (comString.equals("RL+")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDW_L);
    }
    else if (comString.equals("RM+")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDW_M);
    }
    else if (comString.equals("RT+")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDW_T);
    }
    else if (comString.equals("RE+")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVESC_RW);
    }
    else if (comString.equals("RR+")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDW_R);
    }
    else if (comString.equals("RJ+")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDW_J);
    }
    else if (comString.equals("RL-")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDF_L);
    }
    else if (comString.equals("RM-")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDF_M);
    }
    else if (comString.equals("RT-")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDF_T);
    }
    else if (comString.equals("RE-")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVESC_BW);
    }
    else if (comString.equals("RR-")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDF_R);
    }
    else if (comString.equals("RJ-")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GMOVRDF_J);
    }
    else if (comString.equals("SJT")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_NTMNGSTANDOFF);
    }
    else if (comString.equals("SEQ")) {
      comString = BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_CGMRULESEQ);
    }
    else {
      // Unknown codes yield an empty string rather than an error.
      comString = "";
    }
    
    
    
    return comString;
  }

  //返回赛程状态编号
  public static int getStatusCode(String statusCode) {
    //临时缓冲对象
    String comString = "";
    
    //处理状态代码
    comString = statusCode.toUpperCase(Locale.getDefault());
    
    
    // The classes are 1 for codes ending in "+", 2 for codes ending in "-", 3 for ST, SJT and SEQ,
    // and 4 for NOUSE, REVOKE and any unknown code; for example "rl+" becomes "RL+" and gives 1.
    int statusNO = 4;  //初状态号
    
    if (comString.equals("NOUSE")) {
      statusNO = 0x04;
    }
    else if (comString.equals("REVOKE")) {
      statusNO = 0x04;
    }
    else if (comString.equals("ST")) {
      statusNO = 0x03;
    }
    else if (comString.equals("SJT")) {
      statusNO = 0x03;
    }
    else if (comString.equals("SEQ")) {
      statusNO = 0x03;
    }
    else if (comString.equals("RL+")) {
      statusNO = 0x01;
    }
    else if (comString.equals("RM+")) {
      statusNO = 0x01;
    }
    else if (comString.equals("RT+")) {
      statusNO = 0x01;
    }
    else if (comString.equals("RR+")) {
      statusNO = 0x01;
    }
    else if (comString.equals("RJ+")) {
      statusNO = 0x01;
    }
    else if (comString.equals("RE+")) {
      statusNO = 0x01;
    }
    else if (comString.equals("RL-")) {
      statusNO = 0x02;
    }
    else if (comString.equals("RM-")) {
      statusNO = 0x02;
    }
    else if (comString.equals("RT-")) {
      statusNO = 0x02;
    }
    else if (comString.equals("RR-")) {
      statusNO = 0x02;
    }
    else if (comString.equals("RJ-")) {
      statusNO = 0x02;
    }
    else if (comString.equals("RE-")) {
      statusNO = 0x02;
    }
    else {
      statusNO = 0x04;
    }


    return statusNO;
  }
  
  
  /**
   * 构造器
   */
  public GameRecord() {
    // Text fields start as empty strings rather than null, so they can be concatenated or compared
    // without null checks.
    statusText = "";
    rankText = "";
    stageText = "";
    timeAllText = "";
    timeStepText = "";
    extraText = "";
    gameText = "";
    hostText = "";
    infoText = "";
    noteText = "";
    levelText = "";
    lastText = "";
    resultText = "";
    selections = new ArrayList();
    timeSets = new ArrayList();
    moves = new ArrayList();
  }
  
  //清空赛程记录（清空各记录成员）
  public void clearAll() {
    // Lists are cleared in place, so any reference held elsewhere to moves, selections or timeSets
    // sees the empty list too.
    selections.clear();
    timeSets.clear();
    moves.clear();
    
    statusText = "";
    rankText = "";
    stageText = "";
    timeAllText = "";
    timeStepText = "";
    extraText = "";
    gameText = "";
    hostText = "";
    infoText = "";
    noteText = "";
    levelText = "";
    lastText = "";
    resultText = "";
  }
  
  //根据赛程设置，初始化GameRecord配置
  public void setFromSettings(GmTimeSettings gmTimeSet) {
    //检测赛程设置对象
    if (gmTimeSet == null)
      return;
    
    //初始化GameRecord配置
    statusText = Integer.toString(gmTimeSet.gmType);
    // statusText, set just above, holds the game type as a number string (gmType 1 gives "1"), and
    // the times are stored the same way; the other text fields keep their values.
    timeAllText = Integer.toString(gmTimeSet.tmAll);
    timeStepText = Integer.toString(gmTimeSet.tmStep);
    extraText = "";
  }
  
  /**
   * Stores a copy made by MoveRecord's copy constructor, which has its own Point objects and id
   * list, so later changes to the caller's record do not reach the stored move; a null record is
   * ignored.
   */
  public void addMove(MoveRecord moveRecord) {
    //检测参数
    if (moveRecord == null)
      return;
    
    //添加到移动记录集合
    //创建副本，以确保状态的不变
    moves.add(new MoveRecord(moveRecord));
  }
  
  //设置移动记录集合：java.util.ArrayList<com.veldaren.android.gmcc.net.TCCGmStnRcdMsgObj> to com.veldaren.android.gmcc.chess.MoveRecord
  public void setMoves(ArrayList gmStnRcd_MsoList) {
    //清空本身的集合成员
    moves.clear();
    
    //检测赛程站纪录消息对象集合
    if (gmStnRcd_MsoList == null || gmStnRcd_MsoList.size() < 1)
      return;
    
    //添加至集合成员
    Iterator it = gmStnRcd_MsoList.iterator();
    // moves was already cleared, so a null or empty list leaves no moves. Each element must be a
    // TCCGmStnRcdMsgObj or the cast throws ClassCastException, and each becomes a MoveRecord
    // carrying only source and destination coordinates.
    while (it.hasNext()) {
      TCCGmStnRcdMsgObj gmStnRcdMso = (TCCGmStnRcdMsgObj) it.next();
      moves.add(new MoveRecord(gmStnRcdMso));
    }
  }
  
  //删除最后一个移动记录对象引用
  public void removeLastMove() {
    //取移动记录集合大小
    int moveCount = moves.size();
    // An empty list is left as it is instead of letting remove(-1) throw.
    if (moveCount < 1)
      return;
    
    //移除移动记录集合中最后1个元素
    moves.remove(moveCount - 1);
  }
}
