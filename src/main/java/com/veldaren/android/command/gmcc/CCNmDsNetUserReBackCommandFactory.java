/*
 * Factory for rejoin notices; create() builds a new CCNmDsNetUserReBackCommand per call and holds
 * no state of its own.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

/**
 *
 * 用户因网络断开连接,重新进入房间回馈给本地用户,指令处理工厂
 *
 */
public class CCNmDsNetUserReBackCommandFactory extends CommandFactory{

	@Override
	protected  Command create() {
		return new CCNmDsNetUserReBackCommand();
	}

}
