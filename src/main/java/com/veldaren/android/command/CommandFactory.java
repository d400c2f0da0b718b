/*
 * getCommand only calls create, so subclasses supply just the command to build.
 */
package com.veldaren.android.command;

/**
 * 指令工厂：每次调用都新建一条指令。
 */
public abstract class CommandFactory {
	protected abstract Command create();

	public Command getCommand() {
		return create();
	}
}
