package com.veldaren.android.gmcc.chess;

import com.veldaren.android.baseapp.BasicDftTimeSet;
import com.veldaren.android.baseapp.BasicGmTmMnger;
import com.veldaren.android.baseapp.BasicTimeSetVal;
import com.veldaren.android.gmcc.net.TCCGmPlayConsultionMsgObj;

/**
 * Game timing and options for one game, copied field by field to and from the network message
 * object.
 */
public class GmTimeSettings {
  
  /**
   * 参数变量
   */
  public int tmAll;
  public int tmStep;
  
  public int selColor;
  public int gmType;
  public int withdrawCount;
  
  public boolean isRegame;
  
  /**
   * 构造器
   */
  public GmTimeSettings() {
    tmAll = 0;
    tmStep = 0;
    selColor = 0;
    gmType = 0;
    withdrawCount = 0;
    isRegame = false;
    
    // After this, gmType is 1, withdrawCount is 0 and both times come from the default time
    // selection; selColor stays 0 and isRegame stays false.
    initDefaults(this);
  }

  /**
   * 拷贝构造器
   */
  public GmTimeSettings(GmTimeSettings ref) {
    tmAll = 0;
    tmStep = 0;
    selColor = 0;
    gmType = 0;
    withdrawCount = 0;
    isRegame = false;
    
    // A null ref leaves every field zero, including gmType, unlike the no-argument constructor,
    // which applies the defaults.
    copyFrom(ref);
  }
  
  //根据赛程消息对象创建赛程设置对象
  public static GmTimeSettings fromMsgObj(
      TCCGmPlayConsultionMsgObj gmPcMso) {
    //检测赛程消息对象
    if (gmPcMso == null)
      return null;

    //创建赛程设置对象
    GmTimeSettings gmTimeSetting =
        new GmTimeSettings();
    
    //根据赛程消息对象初始化赛程设置对象
    gmTimeSetting.tmAll = gmPcMso.time_all;
    // Starts from the defaults and then overwrites the five message fields; isRegame is not in the
    // message and stays false.
    gmTimeSetting.tmStep = gmPcMso.time_step;
    gmTimeSetting.selColor = gmPcMso.sel_color;
    gmTimeSetting.withdrawCount = gmPcMso.withdw_count;
    gmTimeSetting.gmType = gmPcMso.gm_type;
    
    return gmTimeSetting;
  }
  
  /**
   * Unlike initDefaults, this keeps gmType as it is.
   */
  public static void resetToDefault(GmTimeSettings gmTimeSetting) {
    //检测赛程设置对象
    if (gmTimeSetting == null)
      return;
    
    //初始化赛程设置对象参数值
    gmTimeSetting.withdrawCount = 0;
    
    //设置赛程设置对象默认时间设置
    BasicTimeSetVal timeSetVal =
        new BasicTimeSetVal();
    BasicDftTimeSet.set_DftTmSel_CCVal(timeSetVal);
    
    //根据默认时间设置初始化赛程设置对象
    gmTimeSetting.tmAll = timeSetVal.tm_all_sel;
    gmTimeSetting.tmStep = timeSetVal.tm_stp_sel;
  }
  
  public static void initDefaults(GmTimeSettings gmTimeSetting) {
    //检测赛程设置对象
    if (gmTimeSetting == null)
      return;
    
    //初始化赛程设置对象参数值
    gmTimeSetting.gmType = 1;
    gmTimeSetting.withdrawCount = 0;
    
    //设置赛程设置对象默认时间设置
    BasicTimeSetVal timeSetVal =
        new BasicTimeSetVal();
    BasicDftTimeSet.set_DftTmSel_CCVal(timeSetVal);
    
    //根据默认时间设置初始化赛程设置对象
    gmTimeSetting.tmAll = timeSetVal.tm_all_sel;
    gmTimeSetting.tmStep = timeSetVal.tm_stp_sel;
  }
  
  //改变赛程设置对象选取颜色字段和代表的颜色
  public void toggleColor() {
    // Swaps 1 and 2; any other value, including 0, becomes 0.
    if (selColor == 1)
      selColor = 2;
    else if (selColor == 2)
      selColor = 1;
    else
      selColor = 0;
  }
  
  //应用赛程设置对象到赛程时间管理对象
  public void applyTo(BasicGmTmMnger gmTmMnger) {
    //检测赛程时间管理对象
    if (gmTmMnger == null)
      return;
    
    //设置赛程时间管理对象参数值
    gmTmMnger.tm_all = tmAll;
    gmTmMnger.tm_stp = tmStep;
    // Applying settings also refills the remaining total time, so the clock restarts from tmAll.
    gmTmMnger.tm_remall = tmAll;
  }
  
  public void copyFrom(GmTimeSettings ref) {
    //检测赛程设置对象
    if (ref == null)
      return;
    
    //初始化赛程设置对象参数值
    tmAll = ref.tmAll;
    tmStep = ref.tmStep;
    
    selColor = ref.selColor;
    gmType = ref.gmType;
    withdrawCount = ref.withdrawCount;
    
    // isRegame is copied here but is not carried by toMsgObj or copyFromMsgObj.
    isRegame = ref.isRegame;
  }
  
  //根据当前赛程设置生成赛程消息对象
  public TCCGmPlayConsultionMsgObj toMsgObj() {
    //创建并初始化赛程消息对象
    TCCGmPlayConsultionMsgObj gmPcMso =
        new TCCGmPlayConsultionMsgObj();
    
    gmPcMso.time_all = tmAll;
    gmPcMso.time_step = tmStep;
    gmPcMso.sel_color = selColor;
    gmPcMso.withdw_count = withdrawCount;
    gmPcMso.gm_type = gmType;
    
    return gmPcMso;
  }
  
  /**
   * Keeps isRegame unchanged, since the message has no such field.
   */
  public void copyFromMsgObj(TCCGmPlayConsultionMsgObj gmPcMso) {
    //检测赛程消息对象
    if (gmPcMso == null)
      return;

    //初始化赛程设置元素参数值
    tmAll = gmPcMso.time_all;
    tmStep = gmPcMso.time_step;
    selColor = gmPcMso.sel_color;
    withdrawCount = gmPcMso.withdw_count;
    gmType = gmPcMso.gm_type;
  }
  
  //判断两个赛程设置对象的设置是否相同
  public boolean sameSettings(GmTimeSettings ref) {
    //检测引用对象有效性
    if (ref == null)
      return false;
    
    //比较各设置字段（不含每步时间）
    return ((tmAll == ref.tmAll) && 
            (selColor == ref.selColor) && 
            (withdrawCount == ref.withdrawCount) && 
            (gmType == ref.gmType));
  }
}
