/*
 * An unhandled op (1) must be dropped without breaking the connection. The op 20201 line sent next
 * must still leave room 1002 registered.
 */
package com.veldaren.android.baseapp.net;

import static org.junit.Assert.assertNotNull;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetConnectionTest {
	@Test
	public void unknownOpIsDroppedAndTheNextLineStillRuns() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":1,\"flag\":0,\"body\":5}");
			lb.send("{\"op\":20201,\"flag\":0,\"body\":1002}");
			assertNotNull(BasicAppUtil.get_Room(1002));
		}
	}
}
