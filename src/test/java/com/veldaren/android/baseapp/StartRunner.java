/*
 * Drives the real app by hand rather than a scripted check. The loop advances in 20 ms steps until
 * NetConnection says the link is closed, then renders the whole window and walks the content
 * views.
 */
package com.veldaren.android.baseapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veldaren.android.baseapp.net.NetConnection;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README's start command, not part of `mvn -B test`): the host's part only. It creates the
 * launcher activity, pumps the main looper in step with the clock until the game server closes the
 * connection, then writes target/screen.png and prints the texts the room on screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartRunner {
	@Test
	public void start() throws Exception {
		Activity act = Robolectric.setupActivity(BasicActivity.class);
		// The loop has no limit of its own and ends only when isClosed turns true. Each step
		// sleeps 20 ms of real time so the network thread runs, then moves the looper's clock 20
		// ms.
		while (!NetConnection.isClosed()) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// One last idle runs whatever the final messages posted, so the screen shows their effect
		// before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View root = act.getWindow().getDecorView();
		// The size comes from the laid-out decor view. The qualifiers set a 360x640 dp screen at
		// xhdpi (2x), so at most 720x1280 pixels.
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// In Robolectric's NATIVE graphics mode, draw writes real pixels into the bitmap.
		root.draw(new Canvas(screen));
		// A relative path: a target directory must exist under the working directory, or
		// FileOutputStream throws FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: target/screen.png");
		// Same walk as Loopback's collect, but it prints one line per visible non-empty text
		// instead of joining them.
		printTexts(act.findViewById(android.R.id.content));
	}

	private static void printTexts(View v) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("text: " + ((TextView) v).getText());
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			printTexts(((ViewGroup) v).getChildAt(i));
		}
	}
}
