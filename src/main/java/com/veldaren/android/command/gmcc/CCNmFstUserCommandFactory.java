/*
 * Factory for first-user messages; every create() call returns a new CCNmFstUserCommand instance.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

/**
 * 
 * 用户确定服务器指定先行用户指令处理工厂
 *
 */
public class CCNmFstUserCommandFactory extends CommandFactory{

	@Override
	protected  Command create() {
		return new CCNmFstUserCommand();
	}

}
