/*
 * Static helpers for a board with columns 0 to 8 and rows 0 to 9. They cover range checks for
 * coordinates, piece kinds and piece types, mirroring a point through the board centre, and two
 * builders that turn a pause reason code into text from the app's string resources.
 * buildRuleWarning and buildMessageSuffix map the same codes to the same rule captions. Both
 * return an empty string when resources are unavailable or the code is not mapped.
 */
package com.veldaren.android.gmcc.chess;

import android.content.res.Resources;
import android.graphics.Point;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.gmcc.R;

public class BoardUtil {

  //返回反转坐标点
  public static Point flipPoint(Point pt) {
    // A null point yields (0,0), the same value flipCoord returns for off-board input.
    if (pt == null)
      return new Point(0, 0);
    
    return flipCoord(pt.x, pt.y);
  }
  
  //判断棋子种类是否有效（参加下棋的双方之一）
  public static boolean isPlayerKind(int kind) {
    return ((kind == 2) || (kind == 1));
  }
  
  //判断坐标点是否在棋盘范围内
  public static boolean isOnBoard(int x, int y) {
    // Bounds are inclusive: x in 0..8 (9 columns) and y in 0..9 (10 rows).
    return ((x >= 0) && (y >= 0) && (x <= 8) && (y <= 9));
  }
  //反转坐标点并返回
  public static Point flipCoord(int x, int y) {
    if (!isOnBoard(x, y))
      return new Point(0, 0);
    
    // This turns the point half a turn about the centre, so (2,3) becomes (6,6) and (0,0) becomes
    // (8,9); applying it twice gives back the original point.
    return new Point(8 - x, 9 - y);
  }
  
  //判断棋子类型是否有效
  public static boolean isValidPieceType(int type) {
    return ((type >= 1) && (type <= 7));
  }
  
  //根据暂停消息代码，生成提示文本并返回。
  public static String buildRuleWarning(int pause_rsn_code) {
    //取得应用程序资源
    Resources appRes = BasicAppUtil.get_AppResources();
    if (appRes == null)
      return "";



    //设置提示文本
    String ruleDef = "";
    String verdict = "";  //"1" 表示判负，"0" 表示判和
    // Codes 1000 to 1004 give a draw verdict and codes 2000 to 2002 a loss verdict; 1000/1003 and
    // 2000/2001 each share one rule caption.
    switch (pause_rsn_code) {
      case 1000:
      case 1003:
        ruleDef = BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LLOOP);
        verdict = "0";
        break;
        
      case 1001:
        ruleDef = BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_L30NOTK);
        verdict = "0";
        break;
        
      case 1002:
        ruleDef = BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LGENTDB);
        verdict = "0";
        break;
        
      case 1004:
        ruleDef = BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LATCKDB);
        verdict = "0";
        break;
        
      case 2000:
      case 2001:
        ruleDef = BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LGENT);
        verdict = "1";
        break;
        
      case 2002:
        ruleDef = BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LATCK);
        verdict = "1";
        break;
        
      default:
        ruleDef = "";
        verdict = "0";
        break;
    }
    
    // An empty caption, from an unmapped code or an empty resource string, suppresses the whole
    // warning.
    if (ruleDef.length() < 1)
      return "";
    else
      ruleDef = "("+ruleDef+")";

    if (verdict.equals("1")) {
      String sjdText = BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSJD_LOSS);
      // MSG_SJDNOTE is filled with the verdict caption as its one argument, then followed by "!"
      // and the bracketed rule, giving "<note>!(<rule>)".
      sjdText = BasicAppUtil.get_StringFromAppRes(appRes, R.string.MSG_SJDNOTE, new Object[] {sjdText});
      sjdText = sjdText + "!";
      return sjdText+ruleDef;
    }
    else {
      String sjdText = BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSJD_HE);
      sjdText = BasicAppUtil.get_StringFromAppRes(appRes, R.string.MSG_SJDNOTE, new Object[] {sjdText});
      sjdText = sjdText + "!";
      return sjdText+ruleDef;
    }
  }
  
  //获得追加到暂停消息末尾的后缀文本（规则名加判负或判和）
  public static String buildMessageSuffix(int pause_rsn_code) {
    //取得应用程序资源
    Resources appRes = BasicAppUtil.get_AppResources();
    // Without app resources no text can be built, so the suffix is empty, the same result as an
    // unmapped code.
    if (appRes == null)
      return "";
    
    
    
    //构造后缀文本
    String lossSuffix = "," + BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSJD_LOSS) + "!";
    String heSuffix = "," + BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSJD_HE) + "!";
    
    // The result looks like "<rule>,<verdict>!", with the same code-to-verdict mapping as
    // buildRuleWarning.
    switch (pause_rsn_code) {
      case 1000:
      case 1003:
        return BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LLOOP)+heSuffix;
        
      case 1001:
        return BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_L30NOTK)+heSuffix;
      case 1002:
        return BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LGENTDB)+heSuffix;
        
      case 1004:
        return BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LATCKDB)+heSuffix;
        
      case 2000:
      case 2001:
        return BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LGENT)+lossSuffix;
        
      case 2002:
        return BasicAppUtil.get_StringFromAppRes(appRes, R.string.CAP_SYSRU_LATCK)+lossSuffix;
        
      default:
        return "";
    }
  }
}
