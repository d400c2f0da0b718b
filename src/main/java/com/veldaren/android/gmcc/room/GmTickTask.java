/*
 * Runnable that, while the room's tmActive flag is set, sends an empty message to its own
 * GmTickHandler so that dGTm_TmCal runs on that handler's thread.
 */
package com.veldaren.android.gmcc.room;

import android.os.Message;

class GmTickTask implements Runnable {
    
    private GmTickHandler gth;
    
    final SCCRmCtGm gamerm;

    public GmTickTask(SCCRmCtGm gm) {
        gamerm = gm;
        // The handler is created here, so the task must be constructed on a thread that has a
        // Looper.
        gth = new GmTickHandler(gamerm);
    }

    public void run() {
        
        if (gamerm.tmActive) {                        
            Message msg = new Message();            
            
            gth.sendMessage(msg);
        }
    }    
}
