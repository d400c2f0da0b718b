/*
 * Room state shared by every room kind: number, type, game type, view, and users in arrival order
 * with their ready flags. It also covers leaving, the opponent-timeout wait and sounds. Leaving
 * runs in layers: exitRm_AllMsg calls exitRm_OnlyMsg, which sends the exit message, then calls
 * exitRm_NoMsg. exitRm_NoMsg stops the timer, removes the page from the activity and calls
 * exitRm_DoReleaseRes. Subclasses override the empty callbacks and the first and second player
 * ids, which the timeout runnable relies on.
 */
package com.veldaren.android.baseapp;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.veldaren.android.baseapp.frame.BetFrameView;
import com.veldaren.android.baseapp.net.SNMSendTrsBean;
import com.veldaren.android.gmcc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the game rooms: the room's number, type and view, its users and their ready
 * flags, page activation, leaving, sounds, and the callbacks the rooms override, each with a
 * default that does nothing.
 */
public class BasicGameRmSfc {
	//对方超时后，等待其超时结果的秒数；过后视对方为断线
	static final int OTHER_TMOUT_WAIT = 15;
	//本方剩余时间不多于此秒数时，每秒提示一声
	private static final int SECOND_WARN = 10;

	/**
	 * Returned by getRoomView, which the activity adds to its content and shows or hides, so set
	 * it before the room is registered.
	 */
	public View rmview;
	public BetFrameView rm_bet_view;

	private int rm_num;
	private int rm_type;
	private int rm_gmtp;

	//房间用户及其准备状态，按进入房间的先后
	private final ArrayList<BasicGmUsRdyInfo> rm_users = new ArrayList<BasicGmUsRdyInfo>();

	/**
	 * Bound to the main looper, so the timeout runnable always runs on the UI thread, whichever
	 * thread starts it.
	 */
	private final Handler tm_handler = new Handler(Looper.getMainLooper());
	private final Runnable tm_othertmout = new Runnable() {
		@Override
		public void run() {
			// 对方的时间已用完而超时结果未到：视对方为断线
			String fstuid = getGmUserId_Fst();
			// Reports the player who is not the local user: if the first id is the user's own, the
			// second player is reported, otherwise the first. The nick is passed as "".
			dGm_GmUsDisnet(BasicAppUtil.is_UserSelf(fstuid) ? getGmUserId_Sct() : fstuid, "");
		}
	};

	public View getRoomView() {
		return rmview;
	}

	public int getRm_num() {
		return rm_num;
	}

	public void setRm_num(int rm_num) {
		this.rm_num = rm_num;
	}

	//房间类型：2 普通，20 计时比赛，6 旁观
	public void setRm_type(int rm_type) {
		this.rm_type = rm_type;
	}

	//游戏类型：1 象棋
	public void setRm_gmtp(int rm_gmtp) {
		this.rm_gmtp = rm_gmtp;
	}

	/*******************************************
	 * 房间用户与准备状态
	 *******************************************/
	public void rmuser_Add_Self() {
		rmuser_Add(BasicAppUtil.get_Self_UserId());
	}

	public void rmuser_Add(String uid) {
		// A known id is skipped, so each user appears once. A new entry starts not ready.
		if (rmuser_Info(uid) == null) {
			rm_users.add(new BasicGmUsRdyInfo(uid));
		}
	}

	public void rmuser_Add(List<String> uids) {
		for (String uid : uids) {
			rmuser_Add(uid);
		}
	}

	public void rmuser_Del(String uid) {
		// An unknown uid makes rmuser_Info return null, and removing null leaves the list
		// unchanged.
		rm_users.remove(rmuser_Info(uid));
	}

	//服务器的准备用户列表：列表中的用户已准备，其余未准备
	public void rmuser_UsRdyList(List<String> rdyuids) {
		for (BasicGmUsRdyInfo us : rm_users) {
			// A null list marks everyone not ready. Listed ids that are not in the room are
			// ignored.
			us.us_isrdy = rdyuids != null && rdyuids.contains(us.us_id);
		}
	}

	public void dGm_RecUsReadyOrCancel(String uid, boolean is_ready) {
		rmuser_DoRdy(uid, is_ready);
	}

	public void rmuser_DoRdy(String uid, boolean is_ready) {
		BasicGmUsRdyInfo us = rmuser_Info(uid);
		// An uid that is not in the room is ignored.
		if (us != null) {
			us.us_isrdy = is_ready;
		}
	}

	public void rmuser_CnlRdyAll() {
		for (BasicGmUsRdyInfo us : rm_users) {
			us.us_isrdy = false;
		}
	}

	//本机用户是否已准备
	public boolean rmuser_IsRdy() {
		return rmuser_IsRdy(BasicAppUtil.get_Self_UserId());
	}

	public boolean rmuser_IsRdy(String uid) {
		BasicGmUsRdyInfo us = rmuser_Info(uid);
		return us != null && us.us_isrdy;
	}

	//房间中的用户，不在房间时为null
	public BasicGmUsRdyInfo rmuser_Info(String uid) {
		for (BasicGmUsRdyInfo us : rm_users) {
			// Compared with the stored id as receiver, so a null uid matches nothing.
			if (us.us_id.equals(uid)) {
				return us;
			}
		}
		return null;
	}

	public BasicGmUsRdyInfo rmuser_Info_Next(String exuid) {
		// Passing the same id twice excludes just that one user.
		return rmuser_Info_Next(exuid, exuid);
	}

	//除exuid1、exuid2外的下一个用户：先取已准备的第一个，没有时取第一个，都没有时为null
	public BasicGmUsRdyInfo rmuser_Info_Next(String exuid1, String exuid2) {
		// For example, with users [A not ready, B not ready, C ready] and A excluded, C is
		// returned. If nobody were ready, B would be returned as the first one not excluded.
		BasicGmUsRdyInfo next = null;
		for (BasicGmUsRdyInfo us : rm_users) {
			if (!us.us_id.equals(exuid1) && !us.us_id.equals(exuid2)) {
				if (us.us_isrdy) {
					return us;
				}
				if (next == null) {
					next = us;
				}
			}
		}
		return next;
	}

	/*******************************************
	 * 页面与退出
	 *******************************************/
	//将本房间的页面显示在最前
	public void dRmSk_ActPageNow() {
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		// Acts only on a room the activity already holds. afterCreateRoom moves it to the end and
		// shows its page.
		if (act != null && act.rooms.contains(this)) {
			act.afterCreateRoom(this);
		}
	}

	//退出房间，不发送消息：从主界面移去房间页面，并释放房间的资源
	public void exitRm_NoMsg() {
		// The timer stops first, so the timeout cannot fire on a room that has already left.
		dGTm_OtherTmOut_Stop();
		BasicActivity act = BasicApplication.getInstance().getMainActivity();
		if (act != null) {
			act.closeRoom(this);
		}
		// Resources are released even when no activity is registered.
		exitRm_DoReleaseRes();
	}

	//直接退出房间：发送离开房间的消息
	public void exitRm_OnlyMsg() {
		// The exit message goes out before the local teardown.
		SNMSendTrsBean.dSend_GmRmDoExitRoom(rm_num);
		exitRm_NoMsg();
	}

	//退出房间；房间在此前发送对局中需要的消息
	public void exitRm_AllMsg() {
		// BasicActivity.onBackPressed enters here for the front room. In the base class this only
		// sends the exit message and tears down.
		exitRm_OnlyMsg();
	}

	public void exitRm_DoReleaseRes() {
	}

	/*******************************************
	 * 对方超时的等待
	 *******************************************/
	public void dGTm_OtherTmOut_Start() {
		// Removing before posting makes a repeated start restart the 15-second wait instead of
		// stacking two. For example, a start at 0 s and another at 10 s fire once, at 25 s.
		tm_handler.removeCallbacks(tm_othertmout);
		tm_handler.postDelayed(tm_othertmout, OTHER_TMOUT_WAIT * 1000L);
	}

	public void dGTm_OtherTmOut_Stop() {
		tm_handler.removeCallbacks(tm_othertmout);
	}

	/*******************************************
	 * 声音与动画
	 *******************************************/
	//播放raw中的声音，播完后释放
	public void sound_PlayAftWithResId(int resid) {
		// MediaPlayer.create returns null on failure, and then nothing plays. Each call gets its
		// own player, so sounds can overlap, and each player releases itself when it finishes.
		MediaPlayer mp = MediaPlayer.create(BasicApplication.getInstance(), resid);
		if (mp != null) {
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer player) {
					player.release();
				}
			});
			mp.start();
		}
	}

	public void sound_Play_GmStart() {
		sound_PlayAftWithResId(R.raw.snd_gm_start);
	}

	//本方剩余秒数，不多于SECOND_WARN秒时提示
	public void sound_Play_Second(int remain) {
		// For example, 10 down to 0 each play the tick, while 11 or -1 stay silent.
		if (remain >= 0 && remain <= SECOND_WARN) {
			sound_PlayAftWithResId(R.raw.snd_gm_second);
		}
	}

	public void sound_Play_TmOverFlow() {
		sound_PlayAftWithResId(R.raw.snd_gm_tmover);
	}

	public boolean avi_IsCanPlayAvi() {
		return true;
	}

	//旁观房间的对局结果："1" 先手胜，"2" 后手胜，"3" 和棋，其余为""
	public String get_Boc_ResultStr(String fstname, String sctname, String result) {
		// result must not be null. For example, "1" gives the first name in brackets followed by
		// the win text, and "3" gives the bracketed draw text.
		if (result.equals("1")) {
			return "\u3010" + fstname + "\u3011" + BasicAppUtil.get_StringFromAppRes(R.string.cap_gm_win);
		} else if (result.equals("2")) {
			return "\u3010" + sctname + "\u3011" + BasicAppUtil.get_StringFromAppRes(R.string.cap_gm_win);
		} else if (result.equals("3")) {
			return "\u3010 " + BasicAppUtil.get_StringFromAppRes(R.string.MSG_GMRST_GAMESTANDOFF) + " \u3011";
		}
		return "";
	}

	/*******************************************
	 * 房间覆盖的回调
	 *******************************************/
	public boolean is_InGmPlaying() {
		return false;
	}

	//棋盘的回调：1 点击（params为null），2 本方走棋
	public void rmDoAction(int action_tp, String[] params) {
	}

	/**
	 * tm_othertmout reads these ids, so a room must override both for a timeout to name a player.
	 */
	public String getGmUserId_Fst() {
		return "";
	}

	public String getGmUserId_Sct() {
		return "";
	}

	public void dGm_DoSurrend() {
	}

	public void dGm_GmUsDisnet(String uid, String nick) {
	}

	public void dGm_RecDisnetOvTm(String uid, String nick) {
	}

	public void dGm_RecDbDisnet() {
	}

	public void dGm_RecGmRwdInfo(int rwd_tp, int rwd_rd, int rwd_bk) {
	}

	public void dGm_RecGmUsPair(String uid_owner, String uid_change, boolean is_grade) {
	}

	public void dGm_Rec_SysMngerJdg(int judge) {
	}

	public void dGm_Start(String firmuserid, String startuserid, boolean shownt, int tmall, int tmstep, int nofsk,
			int nosk_musscore, boolean rspnoo, int qpstrt, int qpoffst) {
	}

	public void dnRec_GmRdy(int remall, boolean ifirdy) {
	}

	public void dnRec_GmSGuess(boolean isFstGuess) {
	}
}
