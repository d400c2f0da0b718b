/*
 * Factory for game-over messages; each create() call returns a new CCNmGameOverCommand.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

/**
 * 服务器游戏结束指令处理工厂
 *
 */
public class CCNmGameOverCommandFactory extends CommandFactory{

	@Override
	protected  Command create() {
		return new CCNmGameOverCommand();
		
	}

}
