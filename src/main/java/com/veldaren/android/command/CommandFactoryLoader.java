/*
 * NetConnection.dispatch asks this for every incoming line and drops a line when given null.
 */
package com.veldaren.android.command;

/**
 * Gives the factory for an incoming operation code, or null for an unknown code.
 */
public interface CommandFactoryLoader {
	CommandFactory createFactory(int op);
}
