/*
 * Test harness that stands in for the game server. The constructor launches the activity under
 * Robolectric, listens on a loopback port, has NetConnection connect to it, and accepts that
 * socket. Tests then push lines with send, drive the main looper with pump or until, read replies
 * with expect and check the screen with screenText. close shuts both sockets.
 */
package com.veldaren.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldaren.android.baseapp.BasicActivity;
import com.veldaren.android.baseapp.net.NetConnection;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * The game server's side of the connection in a test: the launcher runs and is connected to a
 * loopback socket the test listens on; the test sends lines to the app and reads what it sends.
 */
public class Loopback implements AutoCloseable {
	public final BasicActivity act;
	private final ServerSocket server;
	private final Socket app;
	private final BufferedReader in;
	private final OutputStream out;

	public Loopback() throws Exception {
		act = Robolectric.setupActivity(BasicActivity.class);
		// Port 0 lets the system pick a free port, which is read back for NetConnection. A backlog
		// of 1 fits the single client.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		NetConnection.open("127.0.0.1", server.getLocalPort());
		// The socket is listening before open is called, so the app's connect waits in the backlog
		// even if it completes before accept runs. accept has no timeout, so if the app never
		// connects the test blocks here.
		app = server.accept();
		in = new BufferedReader(new InputStreamReader(app.getInputStream(), StandardCharsets.UTF_8));
		out = app.getOutputStream();
	}

	/** Sends one message line to the app and runs the main looper until the app has handled it. */
	public void send(String line) throws Exception {
		// Each message is one line, so the trailing newline is what marks it complete.
		out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
		out.flush();
		// A fixed 300 ms, or 30 steps of pump, gives the app time to read the line and run what it
		// posts to the main looper. send itself checks no result.
		pump(300);
	}

	/** Runs the main looper, in step with the clock, for the given milliseconds. */
	public void pump(long ms) throws Exception {
		// Each 10 ms step sleeps in real time so background threads move on, then advances the
		// looper's clock by the same amount. pump(300) runs 30 steps, pump(5) still runs one, and
		// pump(0) runs none.
		for (long t = 0; t < ms; t += 10) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	public void until(BooleanSupplier cond) throws Exception {
		// The condition is checked before each round, so one that already holds returns at once.
		// 500 rounds of pump(10) make 5000 ms, and the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
			pump(10);
		}
		assertTrue("condition not reached", cond.getAsBoolean());
	}

	/** The next line the app sends with this op, skipping the others. */
	public String expect(int op) throws Exception {
		// Each readLine waits at most 5 s. After that, java.net throws SocketTimeoutException
		// instead of blocking for good.
		app.setSoTimeout(5000);
		// Matching is by text prefix, so the app must write op first and with no spaces. For op
		// 20201 the prefix is {"op":20201, and the comma keeps a line with op 202010 from
		// matching.
		String prefix = "{\"op\":" + op + ",";
		// Lines with other ops are read and dropped, so a later expect cannot see them. The loop
		// also ends when the app closes its side.
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			if (line.startsWith(prefix)) {
				return line;
			}
		}
		throw new AssertionError("no message " + op);
	}

	/** The texts of the TextViews (and buttons) shown on the screen, in layout order, joined by "|". */
	public String screenText() {
		StringBuilder sb = new StringBuilder();
		// Starts at the content view, which leaves out the window decor.
		collect(act.findViewById(android.R.id.content), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// isShown is false when this view or any ancestor is not visible, so hidden rooms and all
		// their children add nothing.
		if (!v.isShown()) {
			return;
		}
		// Buttons extend TextView, so their labels count too, and empty texts are skipped. Every
		// text gets a trailing '|', so views "A" then "B" give "A|B|".
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('|');
		}
		// Depth-first in child order; this walk is what gives the layout order of the result.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			collect(((ViewGroup) v).getChildAt(i), sb);
		}
	}

	@Override
	public void close() throws Exception {
		// Closing the accepted socket ends the app's stream first, then the listener is closed.
		app.close();
		server.close();
	}
}
