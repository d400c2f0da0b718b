/*
 * A plain View whose only behaviour is toggling its visibility.
 */
package com.veldaren.android.baseapp.frame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The room's bet view (R.id.gmbetframe). The rooms only hide it when a game starts.
 */
public class BetFrameView extends View {
	public BetFrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	//显示或隐藏注码View
	public void refresh(boolean show) {
		// GONE also gives up the view's layout space, unlike INVISIBLE.
		setVisibility(show ? VISIBLE : GONE);
	}
}
