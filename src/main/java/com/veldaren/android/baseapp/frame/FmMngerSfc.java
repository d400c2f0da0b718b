/*
 * The base frame. It wraps a host view and makes it clickable, so a shown frame consumes touches
 * instead of passing them to views below. Showing sets VISIBLE, hiding sets GONE, and set_Visible
 * chooses between the two. Subclasses override set_Visible to add steps.
 */
package com.veldaren.android.baseapp.frame;

import android.view.View;

/**
 * A frame over the room: its view is shown and hidden, and while shown it takes the touches
 * meant for what lies below. Hiding reports nothing.
 */
public class FmMngerSfc {
	protected View hostobj;

	public FmMngerSfc(View hostobj) {
		this.hostobj = hostobj;
		// A clickable view consumes touch events, which is what keeps touches from reaching the
		// room below.
		hostobj.setClickable(true);
	}

	protected void do_ShowFrame() {
		hostobj.setVisibility(View.VISIBLE);
	}

	protected void do_HideFrame() {
		hostobj.setVisibility(View.GONE);
	}

	public void set_Visible(boolean isVisible) {
		if (isVisible) {
			do_ShowFrame();
		} else {
			do_HideFrame();
		}
	}
}
