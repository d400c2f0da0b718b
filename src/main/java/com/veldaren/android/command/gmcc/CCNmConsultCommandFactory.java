/*
 * Factory for server consultation messages; each create() call returns a fresh CCNmConsultCommand.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

/**
 *
 * 服务器约谈消息指令处理工厂
 *
 */
public class CCNmConsultCommandFactory extends CommandFactory{


	@Override
	protected  Command create() {
		return new CCNmConsultCommand();
	}
	
}
