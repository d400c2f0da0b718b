/*
 * Checks that each result code, lower-cased, maps to a type and a display text: 1 for the red
 * wins, 2 for the black wins, 3 for draws and 4 for void or unknown codes. An unknown code such as
 * xx gives type 4 and empty text.
 */
package com.veldaren.android.gmcc.chess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRecordTest {
  @Test
  public void resultCodesGiveTypeAndText() {
    String[][] results = {
      {"RL+", "1", "红方胜（黑方违规判负）"}, {"RM+", "1", "红方胜（将死）"}, {"RT+", "1", "红方胜（黑方超时）"},
      {"RE+", "1", "黑方逃跑，红方胜"}, {"RR+", "1", "红方胜（黑方认输）"}, {"RJ+", "1", "裁判判红方胜"},
      {"RL-", "2", "黑方胜（红方违规判负）"}, {"RM-", "2", "黑方胜（将死）"}, {"RT-", "2", "黑方胜（红方超时）"},
      {"RE-", "2", "红方逃跑，黑方胜"}, {"RR-", "2", "黑方胜（红方认输）"}, {"RJ-", "2", "裁判判黑方胜"},
      {"ST", "3", "和棋"}, {"SJT", "3", "裁判判和"}, {"SEQ", "3", "按规则判和"},
      {"NOUSE", "4", "本局无效"}, {"REVOKE", "4", "本局无效"}, {"XX", "4", ""}};
    for (String[] r : results) {
      // The lookup is fed only lower-case codes.
      String code = r[0].toLowerCase();
      assertEquals(code, Integer.parseInt(r[1]), GameRecord.getStatusCode(code));
      assertEquals(code, r[2], GameRecord.getStatusMessage(code));
    }
  }
}
