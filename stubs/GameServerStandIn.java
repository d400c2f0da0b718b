// Stand-in for the game server (not rebuilt): a plain line relay with no game logic. Whoever writes
// its input plays the server and the other players.
//
// Run: java stubs/GameServerStandIn.java PORT < input
// It listens on 127.0.0.1:PORT, accepts the app, prints every line the app sends as "app> LINE",
// and plays its standard input line by line:
//   {...}      sent to the app as is (one message: {"op":OP,"flag":0,"body":...})
//   wait OP    waits until the app has sent a message with that op
//   sleep MS   pauses MS milliseconds
//   # ...      a comment; blank lines are skipped
// The end of the input closes the connection.
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameServerStandIn {
	private static final Pattern OP = Pattern.compile("\"op\"\\s*:\\s*(\\d+)");
	private static final List<Integer> sentOps = new ArrayList<>();
	private static boolean appGone;

	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 1, InetAddress.getByName("127.0.0.1"));
		Socket app = server.accept();
		server.close();
		BufferedReader fromApp = new BufferedReader(new InputStreamReader(app.getInputStream(), StandardCharsets.UTF_8));
		Writer toApp = new OutputStreamWriter(app.getOutputStream(), StandardCharsets.UTF_8);
		Thread listener = new Thread(() -> listen(fromApp));
		listener.setDaemon(true);
		listener.start();

		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			line = line.trim();
			if (line.startsWith("{")) {
				toApp.write(line + "\n");
				toApp.flush();
				continue;
			}
			int hash = line.indexOf('#');
			String[] words = (hash < 0 ? line : line.substring(0, hash)).trim().split("\\s+");
			if (words[0].equals("wait")) {
				waitFor(Integer.parseInt(words[1]));
			} else if (words[0].equals("sleep")) {
				Thread.sleep(Long.parseLong(words[1]));
			} else if (!words[0].isEmpty()) {
				System.err.println("stand-in: unknown input line: " + line);
			}
		}
		app.close();
	}

	private static void listen(BufferedReader fromApp) {
		try {
			for (String line = fromApp.readLine(); line != null; line = fromApp.readLine()) {
				System.out.println("app> " + line);
				Matcher m = OP.matcher(line);
				synchronized (sentOps) {
					if (m.find()) {
						sentOps.add(Integer.valueOf(m.group(1)));
					}
					sentOps.notifyAll();
				}
			}
		} catch (Exception e) {
			// the connection is closed
		}
		synchronized (sentOps) {
			appGone = true;
			sentOps.notifyAll();
		}
	}

	/** Waits for (and takes) one message with this op from the app, unless the app has gone. */
	private static void waitFor(int op) throws InterruptedException {
		synchronized (sentOps) {
			while (!sentOps.remove(Integer.valueOf(op)) && !appGone) {
				sentOps.wait();
			}
		}
	}
}
