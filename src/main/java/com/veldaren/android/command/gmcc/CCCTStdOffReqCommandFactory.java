/*
 * Builds a fresh CCCTStdOffReqCommand on every create() call made by the CommandFactory base.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

/**
 * 22004（计时对局：收到对方请求）
 * 
 */

public class CCCTStdOffReqCommandFactory extends
	CommandFactory {

    @Override
    protected Command create() {
	return new CCCTStdOffReqCommand();
    }

}
