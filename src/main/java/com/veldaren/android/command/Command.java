/*
 * NetConnection.dispatch reads that annotation to choose the class Gson decodes into.
 */
package com.veldaren.android.command;

/**
 * 一条服务器指令。execute 上的 @ANNCommand 说明 message 的类。
 */
public interface Command {
	void execute(Object message);
}
