/*
 * Plays frame images, or a built-in result word, over the board by posting frameTask on the main
 * looper every 80 ms. do_Play resets the state and runs the first step at once. When frame_idx
 * reaches frame_ct, the layer hides and reports 104 to the room. The generic constructor takes the
 * room as both BasicGameRmSfc and FmGmPnlMethod. do_HideFmAll cancels playback without reporting.
 */
package com.veldaren.android.baseapp.frame;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldaren.android.baseapp.BasicGameRmSfc;
import com.veldaren.android.gmcc.R;

/**
 * 动画显示管理: plays a result animation over the board, only when the room can play animations,
 * with its sound; at its end the layer hides and reports 104 once to the room. The built-in
 * results (1 black wins, 4 black loses, 7 draw) show their word for a while.
 */
public class FmAviMngerSfc extends FmMngerSfc {
	//每帧毫秒数
	private static final int FRAME_MS = 80;
	//内置结果显示的帧数
	private static final int TEXT_FRAMES = 40;

	private final BasicGameRmSfc room;
	private final FmGmPnlMethod parent;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ImageView iv_frame;
	private final TextView tv_text;
	private int[] frame_ids;
	private int frame_idx;
	private int frame_ct;

	private final Runnable frameTask = new Runnable() {
		@Override
		public void run() {
			// In text mode, frame_ids is null and there are 40 steps of 80 ms, about 3.2 s of the
			// word alone. In frame mode there is one step per image: 5 images show at 0, 80, 160,
			// 240 and 320 ms, and the report comes at 400 ms.
			if (frame_idx < frame_ct) {
				if (frame_ids != null) {
					iv_frame.setImageResource(frame_ids[frame_idx]);
				}
				frame_idx++;
				handler.postDelayed(this, FRAME_MS);
			} else {
				do_HideFrame();
				parent.doFmMethod(104, null);
			}
		}
	};

	public <T extends BasicGameRmSfc & FmGmPnlMethod> FmAviMngerSfc(View hostobj, T room) {
		super(hostobj);
		this.room = room;
		this.parent = room;
		iv_frame = (ImageView) hostobj.findViewById(R.id.fmavi_img);
		tv_text = (TextView) hostobj.findViewById(R.id.fmavi_text);
	}

	public void dsDlg_Avi(int aviId) {
		if (aviId == 1) {
			do_Play(null, R.string.fm_avi_bkwin, R.raw.snd_avi_win);
		} else if (aviId == 4) {
			do_Play(null, R.string.fm_avi_bkloss, R.raw.snd_avi_loss);
		} else {
			// Any id other than 1 or 4 shows the draw text, and a sound id of 0 means no sound.
			do_Play(null, R.string.MSG_GMRST_GAMESTANDOFF, 0);
		}
	}

	//frameIds: 各帧的图片，按帧的次序
	public void dsDlg_Avi(int[] frameIds, int soundId) {
		do_Play(frameIds, 0, soundId);
	}

	private void do_Play(int[] ids, int textId, int soundId) {
		// If the room cannot play animations, nothing is shown, played or reported.
		if (room.avi_IsCanPlayAvi()) {
			// Dropping a pending step makes a new play restart the sequence instead of running two
			// chains.
			handler.removeCallbacks(frameTask);
			frame_ids = ids;
			frame_idx = 0;
			frame_ct = ids != null ? ids.length : TEXT_FRAMES;
			iv_frame.setImageDrawable(null);
			// A text id of 0 clears the word, so frame animations show no stale result text.
			tv_text.setText(textId != 0 ? tv_text.getContext().getString(textId) : "");
			do_ShowFrame();
			if (soundId != 0) {
				room.sound_PlayAftWithResId(soundId);
			}
			frameTask.run();
		}
	}

	//隐藏，不回报
	public void do_HideFmAll() {
		handler.removeCallbacks(frameTask);
		do_HideFrame();
	}
}
