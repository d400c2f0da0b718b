/*
 * Factory for string-carrying answers; each create() call returns a new CCNmStdOffRspLkOnCommand.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCNmStdOffRspLkOnCommandFactory extends CommandFactory{


	@Override
	protected  Command create() {
		return new CCNmStdOffRspLkOnCommand();
	}

}
