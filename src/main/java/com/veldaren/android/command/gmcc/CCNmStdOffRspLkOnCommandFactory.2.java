package com.veldaren.android.command.gmcc;

import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

public class CCNmStdOffRspLkOnCommandFactory
   extends CommandFactory {
  
  //工厂实现
  @Override
  protected Command create() {
    // Each call builds a new command, so no command instance is shared between uses.
    return new CCNmStdOffRspLkOnCommand();
  }
}
