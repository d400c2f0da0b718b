/*
 * Supplies a new CCNmConsultRspCommand each time create() is called.
 */
package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCNmConsultRspCommandFactory extends CommandFactory{

	@Override
	protected  Command create() {
		return new CCNmConsultRspCommand();
		
	}

}
