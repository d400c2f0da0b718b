package com.veldaren.android.gmcc.chess;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameRecordTest {
  @Test
  public void resultCodesGiveTypeAndText() {
    assertEquals(1, GameRecord.getStatusCode("rm+"));
    assertEquals("红方胜（将死）", GameRecord.getStatusMessage("RM+"));
  }
}
