/*
 * Factory for Integer-only requests; each create() call returns a new CCNmRegtReqCommand.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCNmRegtReqCommandFactory extends CommandFactory{


	@Override
	protected  Command create() {
		return new CCNmRegtReqCommand();
	}

}
