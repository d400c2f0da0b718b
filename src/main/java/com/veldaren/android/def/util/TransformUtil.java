/*
 * Builds a JsonObject with op, flag and body in that order and returns its compact text without a
 * trailing newline.
 */
package com.veldaren.android.def.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Turns an outgoing message into its line on the wire: {"op":..,"flag":..,"body":..}.
 */
public class TransformUtil {
	private static final Gson GSON = new Gson();

	public static String createMessage(int op, int flag, Object body) {
		JsonObject msg = new JsonObject();
		msg.addProperty("op", op);
		msg.addProperty("flag", flag);
		// For example, createMessage(23103, 0, 5) yields {"op":23103,"flag":0,"body":5}.
		msg.add("body", GSON.toJsonTree(body));
		return msg.toString();
	}
}
