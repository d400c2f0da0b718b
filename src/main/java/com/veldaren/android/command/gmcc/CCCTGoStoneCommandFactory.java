/*
 * Builds a fresh CCCTGoStoneCommand on every create() call made by the CommandFactory base.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

/**
 *22002（计时对局：对方走棋）
 * 
 */

public class CCCTGoStoneCommandFactory extends CommandFactory {

    @Override
    protected Command create() {
	return new CCCTGoStoneCommand();
    }

}
