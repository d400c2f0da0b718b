/*
 * Checks the launcher activity. It must register itself as the application's main activity, load
 * 38 non-null bitmaps and size the board image 4 pixels narrower than the screen. It must also
 * host rooms by number, so that only the room paged to is visible and the back key exits the front
 * room, releasing it and showing the one behind.
 */
package com.veldaren.android.baseapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;

import com.veldaren.android.gmcc.util.TSSCCDrawUtils;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicActivityTest {
	//测试用房间：记录释放与退出
	static class TestRoom extends BasicGameRmSfc {
		int released;

		TestRoom(BasicActivity act, int num) {
			rmview = new FrameLayout(act);
			setRm_num(num);
		}

		@Override
		public void exitRm_DoReleaseRes() {
			released++;
		}
	}

	@Test
	public void launcherFillsTheBitmapsAndHostsRooms() {
		BasicActivity act = Robolectric.setupActivity(BasicActivity.class);
		assertSame(act, BasicApplication.getInstance().getMainActivity());
		ArrayList bmps = (ArrayList) BasicActivity.getBitmapRes();
		assertEquals(38, bmps.size());
		assertFalse(bmps.contains(null));
		assertEquals(BasicActivity.getScreenWidth() - 4, TSSCCDrawUtils.getCCImg_Board().getWidth());

		TestRoom rm1 = new TestRoom(act, 7);
		TestRoom rm2 = new TestRoom(act, 8);
		for (TestRoom rm : new TestRoom[] { rm1, rm2 }) {
			// For each room, the view goes in through beforeCreateRoom, then the room through
			// afterCreateRoom.
			act.beforeCreateRoom(rm.getRoomView());
			act.afterCreateRoom(rm);
		}
		assertSame(rm1, BasicAppUtil.get_Room(7));
		assertSame(rm2, BasicAppUtil.get_Room(8));
		// A room added this way starts hidden until dRmSk_ActPageNow pages to it.
		assertEquals(View.GONE, rm1.getRoomView().getVisibility());
		rm1.dRmSk_ActPageNow();
		assertEquals(View.VISIBLE, rm1.getRoomView().getVisibility());
		assertEquals(View.GONE, rm2.getRoomView().getVisibility());

		// 返回键退出最前的房间，其后的房间显示出来
		act.onBackPressed();
		assertNull(BasicAppUtil.get_Room(7));
		assertNull(rm1.getRoomView().getParent());
		// Exactly 1: the back key must release the room once, not zero times or twice.
		assertEquals(1, rm1.released);
		assertEquals(View.VISIBLE, rm2.getRoomView().getVisibility());
		// exitRm_NoMsg also drops the room from lookup; its release count is not checked.
		rm2.exitRm_NoMsg();
		assertNull(BasicAppUtil.get_Room(8));
	}
}
