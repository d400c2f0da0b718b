/*
 * Applies the opponent's move in a timed game: the CCGameGoStone payload's room id picks the
 * SCCRmCtGm room, and the mover's id, remaining time and move coordinates go to dGm_GoStn_Other.
 */
package com.veldaren.android.command.gmcc;

import android.util.Log;

import com.veldaren.android.baseapp.BasicAppUtil;
import com.veldaren.android.command.Command;
import com.veldaren.android.gmcc.room.SCCRmCtGm;
import com.veldaren.android.message.gmcc.CCGameGoStone;

import org.tiwood.common.annotation.ANNCommand;

/**
 *22002（计时对局：对方走棋）
 * 
 */
public class CCCTGoStoneCommand implements Command {

    @Override
    @ANNCommand(CCGameGoStone.class)
    public void execute(Object message) {

	try {

	    CCGameGoStone msbdyobj = (CCGameGoStone) message;

	    SCCRmCtGm rmobj = (SCCRmCtGm) BasicAppUtil.get_Room(msbdyobj
		    .getRoomid());

	    if (rmobj != null) {

		// This overload takes the user id and remaining time ahead of the coordinates, which
		// follow in the order source x, source y, destination x, destination y.
		rmobj.dGm_GoStn_Other(msbdyobj.getUserid(), msbdyobj
			.getLeftTime(), msbdyobj.getScrx(), msbdyobj.getScry(),
			msbdyobj.getDstx(), msbdyobj.getDsty());
	    }

	} catch (Exception e) {
	    Log.e("cc-r-22002", message.toString());
	}

    }

}
