/*
 * Factory for opponent-move messages; create() returns a fresh CCNmGoStoneCommand per call.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCNmGoStoneCommandFactory extends CommandFactory{

	@Override
	protected  Command create() {
		return new CCNmGoStoneCommand();
	}

}
