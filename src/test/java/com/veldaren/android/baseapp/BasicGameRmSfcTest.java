/*
 * Unit tests for BasicGameRmSfc. One covers the user list, its ready flags and which user
 * rmuser_Info_Next picks. The other covers the wait started when the opponent's time runs out,
 * which ends by reporting the opponent as disconnected unless it is stopped first.
 */
package com.veldaren.android.baseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BasicGameRmSfcTest {
	@Test
	public void roomUsersAndReadyFlags() {
		BasicGameRmSfc rm = new BasicGameRmSfc();
		rm.rmuser_Add_Self();
		// a appears twice here; later, a single rmuser_Del("a") is enough for rmuser_Info("a") to
		// return null.
		rm.rmuser_Add(Arrays.asList("a", "b", "c", "a"));
		// With no one ready yet, the user picked after self is a.
		assertEquals("a", rm.rmuser_Info_Next(BasicAppUtil.get_Self_UserId()).us_id);

		rm.rmuser_DoRdy("c", true);
		rm.dGm_RecUsReadyOrCancel("zz", true);
		assertTrue(rm.rmuser_IsRdy("c"));
		// An empty id reports not ready. The no-argument form asks about self, which is not ready
		// yet.
		assertFalse(rm.rmuser_IsRdy(""));
		assertFalse(rm.rmuser_IsRdy());
		// 已准备的用户优先
		assertEquals("c", rm.rmuser_Info_Next("a").us_id);
		assertEquals("a", rm.rmuser_Info_Next("c", BasicAppUtil.get_Self_UserId()).us_id);

		// rmuser_UsRdyList replaces the ready set: self and b become ready, and c, ready before,
		// no longer is.
		rm.rmuser_UsRdyList(Arrays.asList(BasicAppUtil.get_Self_UserId(), "b"));
		assertTrue(rm.rmuser_IsRdy());
		assertFalse(rm.rmuser_IsRdy("c"));
		// Clears every flag, self's included.
		rm.rmuser_CnlRdyAll();
		assertFalse(rm.rmuser_IsRdy("b") || rm.rmuser_IsRdy());

		rm.rmuser_Del("a");
		rm.rmuser_Del("c");
		assertNull(rm.rmuser_Info("a"));
		// With a and c deleted, and b and self passed in, no user is left to pick, so the result
		// is null.
		assertNull(rm.rmuser_Info_Next("b", BasicAppUtil.get_Self_UserId()));
	}

	@Test
	public void opponentTimeoutWaitEndsAsDisconnect() {
		final String[] disnet = { null };
		// Anonymous room where the opponent is the first player and self the second. It records
		// which id dGm_GmUsDisnet receives.
		BasicGameRmSfc rm = new BasicGameRmSfc() {
			@Override
			public String getGmUserId_Fst() {
				return "opp";
			}

			@Override
			public String getGmUserId_Sct() {
				return BasicAppUtil.get_Self_UserId();
			}

			@Override
			public void dGm_GmUsDisnet(String uid, String nick) {
				disnet[0] = uid;
			}
		};
		rm.dGTm_OtherTmOut_Start();
		// Stopping before the wait ends cancels the report, so idling a full OTHER_TMOUT_WAIT
		// seconds leaves disnet null.
		rm.dGTm_OtherTmOut_Stop();
		ShadowLooper.idleMainLooper(BasicGameRmSfc.OTHER_TMOUT_WAIT, TimeUnit.SECONDS);
		assertNull(disnet[0]);
		rm.dGTm_OtherTmOut_Start();
		// Without a stop, the same idle ends the wait, and the report names the first player, opp,
		// not self.
		ShadowLooper.idleMainLooper(BasicGameRmSfc.OTHER_TMOUT_WAIT, TimeUnit.SECONDS);
		assertEquals("opp", disnet[0]);
	}
}
