/*
 * Handles a RoomTip by opening an SCCRmNmGm room from its id, grade flag, owner and rival, and
 * handing the room to the main activity.
 */
package com.veldaren.android.command;

import android.view.View;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.gmcc.room.SCCRmNmGm;
import com.veldaren.android.message.room.RoomTip;

import org.tiwood.common.annotation.ANNCommand;

public class CRoomTipCommand implements Command {
    @Override
    @ANNCommand(RoomTip.class)
    public void execute(Object message) {
        RoomTip tip = (RoomTip) message;
        SCCRmNmGm rm = new SCCRmNmGm();
        View v = rm.getRoomView();
        BasicActivity act = BasicApplication.getInstance().getMainActivity();
        if (act != null) {
            act.beforeCreateRoom(v);
            rm.ini_RmInfo(tip.getRoomId(), tip.isGrade(),
                    tip.getRoomOwner(), tip.getRoomRival());
            act.afterCreateRoom(rm);
            // The grade queue is cancelled only after the room has been handed over, and only when
            // a main activity exists.
            act.cancelGradeQueue();
        }
    }
}
