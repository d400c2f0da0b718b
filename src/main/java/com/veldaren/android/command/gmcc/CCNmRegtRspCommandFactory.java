/*
 * Factory whose create() returns a new CCNmRegtRspCommand on every call.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCNmRegtRspCommandFactory extends CommandFactory{


	@Override
	protected  Command create() {
		return new CCNmRegtRspCommand();
		
	}

}
