package com.veldaren.android.baseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.veldaren.android.data.LocalUserTip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicAppUtilTest {
	@Test
	public void usersFromTheCacheAndTheSettings() {
		String self = BasicAppUtil.get_Self_UserId();
		assertEquals("u1001", self);
		assertFalse(BasicAppUtil.is_Self_Guest());
		assertTrue(BasicAppUtil.is_UserSelf(self));
		assertSame(BasicAppUtil.get_User_Self(), BasicAppUtil.get_UserInfo(self));
		assertEquals("红方棋手（3级）", BasicAppUtil.get_UserNkLv_Show(1, BasicAppUtil.get_User_Self()));

		for (String uid : new String[] { null, "" }) {
			assertNull(BasicAppUtil.get_UserInfo(uid));
			assertFalse(BasicAppUtil.is_UserSelf(uid));
			assertEquals("", BasicAppUtil.get_UserNkLv_Show(1, BasicAppUtil.get_UserInfo(uid)));
		}
		assertEquals("", BasicAppUtil.get_UserNkLv_Show(1, new LocalUserTip()));
		assertEquals("", BasicAppUtil.get_UserNkLv_Show(1, "", 5));
	}

	@Test
	public void defaultTimeTables() {
		BasicTimeSetVal val = new BasicTimeSetVal();
		BasicDftTimeSet.set_DftTmSel_CCVal(val);
		assertEquals(1, BasicDftTimeSet.get_TmAllSelIdx(val.tm_all_sel));
		assertEquals(2, BasicDftTimeSet.get_StpAdSndSelIdx(val.tm_stp_sel));
		assertEquals(4, BasicDftTimeSet.get_RetCtSelIdx(5));
		// 不在表中的值取第一项
		assertEquals(0, BasicDftTimeSet.get_TmAllSelIdx(123));
		assertEquals(BasicDftTimeSet.csmtm_all.length, BasicDftTimeSet.csmtm_all_str.length);
		assertEquals(BasicDftTimeSet.csmtm_stpadsnd.length, BasicDftTimeSet.csmtm_stpsnd_str.length);
	}
}
