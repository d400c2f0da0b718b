/*
 * Checks that a pairing message for an open room reaches that room: after room 1005 and a user
 * record arrive through the loopback, the 23006 message puts the rival's id in the room's user
 * panel, opens the type selection dialog and leaves the ready button disabled.
 */
package com.veldaren.android.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.veldaren.android.Loopback;
import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.gmcc.R;
import com.veldaren.android.gmcc.room.SCCRmNmGm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

//23xxx 房间消息经加载器到达其房间
@RunWith(RobolectricTestRunner.class)
public class RoomMessagesTest {
	/**
	 * A 23001 user record for the id that the pairing message later names as the rival.
	 */
	static final String USER = "{\"op\":23001,\"flag\":0,\"body\":{\"userId\":\"u2002\",\"alias\":\"棋手乙\",\"level\":2}}";

	@Test
	public void pairingOpensTheOwnersTypeDialog() throws Exception {
		try (Loopback lb = new Loopback()) {
			lb.send("{\"op\":20201,\"flag\":0,\"body\":1005}");
			SCCRmNmGm rm = (SCCRmNmGm) BasicAppUtil.get_Room(1005);
			lb.send(USER);
			// The owner and rival ids must both be present, and roomId must match the room opened
			// above.
			lb.send("{\"op\":23006,\"flag\":0,\"body\":{\"roomId\":1005,\"grade\":true,\"roomOwner\":\"u1001\",\"roomRival\":\"u2002\"}}");
			assertEquals("u2002", rm.tpnl_usif_bk.getUs_UsId());
			assertTrue(lb.act.findViewById(R.id.fmdlgtpsel).isShown());
			assertFalse(rm.btn_lk_dready.isEnabled());
		}
	}
}
