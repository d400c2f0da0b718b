/*
 * Factory whose create() returns a new CCNmStdOffReqCommand on every call.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCNmStdOffReqCommandFactory extends CommandFactory{


	@Override
	protected  Command create() {
		return new CCNmStdOffReqCommand();
	}

}
