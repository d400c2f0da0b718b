/*
 * Factory whose create() returns a new CCNmRegtRspLkOnCommand on every call.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCNmRegtRspLkOnCommandFactory extends CommandFactory{


	@Override
	protected  Command create() {
		return new CCNmRegtRspLkOnCommand();
	}

}
