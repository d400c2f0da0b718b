package com.veldaren.android.baseapp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.veldaren.android.baseapp.BasicApplication;
import com.veldaren.android.command.Command;
import com.veldaren.android.command.CommandFactory;
import com.veldaren.android.gmcc.net.GmMessageSender;
import com.veldaren.android.message.common.CmDtIntString;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.tiwood.common.annotation.ANNCommand;

@RunWith(RobolectricTestRunner.class)
@Config(application = NetConnectionTest.App.class)
public class NetConnectionTest {
	static CmDtIntString received;
	static Looper ranOn;

	public static class App extends BasicApplication {
		public App() {
			commandFactoryLoader = op -> op != 20057 ? null : new CommandFactory() {
				protected Command create() {
					return new FstUserCommand();
				}
			};
		}
	}

	public static class FstUserCommand implements Command {
		@ANNCommand(CmDtIntString.class)
		public void execute(Object message) {
			received = (CmDtIntString) message;
			ranOn = Looper.myLooper();
		}
	}

	@Test
	public void sentMessageArrivesAsOneJsonLine() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			NetConnection.open("127.0.0.1", server.getLocalPort());
			Socket app = server.accept();
			app.setSoTimeout(5000);
			GmMessageSender.sendGoStone(7, "u1", 300, 1, 2, 3, 4);
			BufferedReader in = new BufferedReader(new InputStreamReader(app.getInputStream(), StandardCharsets.UTF_8));
			assertEquals("{\"op\":20101,\"flag\":0,\"body\":{\"roomid\":7,\"userid\":\"u1\",\"leftTime\":300,"
					+ "\"scrx\":1,\"scry\":2,\"dstx\":3,\"dsty\":4}}", in.readLine());
		}
	}

	@Test
	public void incomingLineRunsItsCommandOnTheMainThreadAfterAnUnknownOpIsDropped() throws Exception {
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			NetConnection.open("127.0.0.1", server.getLocalPort());
			OutputStream out = server.accept().getOutputStream();
			out.write(("{\"op\":1,\"flag\":0,\"body\":5}\n"
					+ "{\"op\":20057,\"flag\":0,\"body\":{\"val_int\":7,\"val_str\":\"红方\"}}\n").getBytes(StandardCharsets.UTF_8));
			out.flush();
			for (int i = 0; i < 500 && received == null; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(7, received.getVal_int());
			assertEquals("红方", received.getVal_str());
			assertSame(Looper.getMainLooper(), ranOn);
		}
	}
}
