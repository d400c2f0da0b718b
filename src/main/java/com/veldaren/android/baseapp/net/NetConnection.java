/*
 * open queues the socket setup as the first task of a single-thread writer, so every send queued
 * after it runs only once out is set. The setup then starts a reader thread that hands each line
 * to dispatch. dispatch picks a CommandFactory by op through the application's loader, reads the
 * body class from the command's annotation, decodes with Gson and posts execute to the main
 * looper. send and isClosed both act on the static current connection, and closed is raised when
 * reading ends or connecting fails.
 */
package com.veldaren.android.baseapp.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.tiwood.common.annotation.ANNCommand;

/**
 * 与游戏服务器的连接：每行一条 UTF-8 JSON 消息。
 * Writes on its own thread; each incoming line is decoded into the class its command's @ANNCommand
 * names and the command runs on the main thread. A line with an unknown op is logged and dropped.
 */
public class NetConnection {
	private static final String TAG = "net";
	private static final Gson GSON = new Gson();
	/**
	 * Each open replaces it, so send and isClosed always act on the latest connection.
	 */
	private static NetConnection current;

	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	private Writer out;
	/**
	 * Volatile because the writer and reader threads set it while other threads read it through
	 * isClosed.
	 */
	private volatile boolean closed;

	/** Connects on the writer thread; lines sent before the connection is up wait for it. */
	public static void open(final String host, final int port) {
		final NetConnection conn = new NetConnection();
		current = conn;
		conn.writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					Socket socket = new Socket(host, port);
					conn.out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
					final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
					// Reading gets its own thread so a blocking readLine never holds up queued
					// writes.
					new Thread(new Runnable() {
						@Override
						public void run() {
							conn.read(in);
						}
					}, "net-read").start();
				} catch (Exception e) {
					Log.e(TAG, "connect " + host + ":" + port, e);
					conn.closed = true;
				}
			}
		});
	}

	public static void send(final String line) {
		final NetConnection conn = current;
		conn.writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					conn.out.write(line + "\n");
					conn.out.flush();
				} catch (Exception e) {
					Log.e(TAG, "send " + line, e);
				}
			}
		});
	}

	/** True once the server has closed the connection (or it could not be opened). */
	public static boolean isClosed() {
		return current == null || current.closed;
	}

	private void read(BufferedReader in) {
		try {
			// readLine returns null when the server closes the stream, which ends the loop and
			// marks the connection closed.
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				dispatch(line);
			}
		} catch (Exception e) {
			Log.e(TAG, "read", e);
		}
		closed = true;
	}

	private static void dispatch(String line) {
		try {
			JsonObject msg = JsonParser.parseString(line).getAsJsonObject();
			// A line without "op", or one that is not a JSON object, throws here and is dropped by
			// the catch below.
			int op = msg.get("op").getAsInt();
			CommandFactory factory = BasicApplication.getInstance().getCommandFactoryLoader().createFactory(op);
			if (factory == null) {
				Log.w(TAG, "unknown op, dropped: " + line);
				return;
			}
			final Command cmd = factory.getCommand();
			// The lookup runs on the concrete class, whose overriding execute carries the
			// annotation; a command marked @ANNCommand(Integer.class) with a body of 7 receives
			// Integer 7.
			Class<?> type = cmd.getClass().getMethod("execute", Object.class).getAnnotation(ANNCommand.class).value();
			final Object body = GSON.fromJson(msg.get("body"), type);
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					cmd.execute(body);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "bad line, dropped: " + line, e);
		}
	}
}
