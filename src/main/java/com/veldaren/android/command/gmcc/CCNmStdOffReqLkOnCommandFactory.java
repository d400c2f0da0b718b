/*
 * Factory for string-carrying requests; each create() call returns a new CCNmStdOffReqLkOnCommand.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCNmStdOffReqLkOnCommandFactory extends CommandFactory{


	@Override
	protected  Command create() {
		return new CCNmStdOffReqLkOnCommand();
	}

}
