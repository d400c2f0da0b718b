/*
 * Runnable that, while the room's tmRunning flag is set, sends an empty message to its own
 * NmTickHandler so that dGTm_TmCal runs on that handler's thread.
 */
package com.veldaren.android.gmcc.room;

import android.os.Message;

class NmTickTask implements Runnable {
    
    private NmTickHandler nth;
    
    final SCCRmNmGm gamerm;

    public NmTickTask(SCCRmNmGm gm) {
        gamerm = gm;
        // The handler is created here, so the task must be constructed on a thread that has a
        // Looper.
        nth = new NmTickHandler(gamerm);
    }

    public void run() {
        
        if (gamerm.tmRunning) {                        
            Message msg = new Message();            
            
            nth.sendMessage(msg);
        }
    }    
}
