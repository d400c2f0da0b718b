package com.veldaren.android.gmcc.chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.veldaren.android.baseapp.BasicGmTmMnger;
import com.veldaren.android.gmcc.net.TCCGmPlayConsultionMsgObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GmTimeSettingsTest {
  @Test
  public void consultationSetsTheClocksAndDefaultsComeBack() {
    GmTimeSettings rules = new GmTimeSettings();
    assertEquals(1, rules.gmType);
    assertEquals(600, rules.tmAll);
    assertEquals(10, rules.tmStep);

    TCCGmPlayConsultionMsgObj consult = new TCCGmPlayConsultionMsgObj();
    consult.time_all = 900;
    consult.time_step = 5;
    consult.sel_color = 2;
    consult.withdw_count = 3;
    consult.gm_type = 2;
    rules.copyFrom(GmTimeSettings.fromMsgObj(consult));
    BasicGmTmMnger clock = new BasicGmTmMnger();
    rules.applyTo(clock);
    assertEquals(900, clock.tm_all);
    assertEquals(5, clock.tm_stp);
    assertEquals(900, clock.tm_remall);
    TCCGmPlayConsultionMsgObj back = rules.toMsgObj();
    assertEquals(2, back.sel_color);
    assertEquals(3, back.withdw_count);
    assertEquals(2, back.gm_type);
    assertNull(GmTimeSettings.fromMsgObj(null));

    GmTimeSettings.resetToDefault(rules);
    assertEquals(600, rules.tmAll);
    assertEquals(10, rules.tmStep);
    assertEquals(0, rules.withdrawCount);
    assertEquals(2, rules.gmType);
    assertEquals(2, rules.selColor);
  }
}
