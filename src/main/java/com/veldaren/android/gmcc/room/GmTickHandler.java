/*
 * Handler that calls dGTm_TmCal on its SCCRmCtGm for every message and does nothing when that room
 * is null, running on the Looper thread that created it.
 */
package com.veldaren.android.gmcc.room;

import android.os.Handler;
import android.os.Message;

class GmTickHandler extends Handler {
    
    SCCRmCtGm gamerm;
    
    public GmTickHandler(SCCRmCtGm gm) {        
        gamerm = gm;     
    }
    
    @Override
    public void handleMessage(Message msg) {
        
        super.handleMessage(msg);
        if (gamerm != null) 
            gamerm.dGTm_TmCal();        
    }
}
