/*
 * Builds a fresh CCCTStdOffRspCommand on every create() call made by the CommandFactory base.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

/**
 * 22006（计时对局：对方回答请求）
 * 
 */

public class CCCTStdOffRspCommandFactory extends CommandFactory {

    @Override
    protected Command create() {
	return new CCCTStdOffRspCommand();
    }

}
