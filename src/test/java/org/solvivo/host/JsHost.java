package org.solvivo.host;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.solvivo.engine.JsNativeApi;

import com.zalmevia.cibn.MainActivity;

import android.os.Looper;

/** Test helper: starts MainActivity as the box does and talks to it as the MKit page's JS does. */
public class JsHost {
	private static int count;

	public static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static String exec(String service, String action, String args) throws JSONException {
		return JsNativeApi.getInstance().exec(service, action, service + (++count), args);
	}

	/** Runs the main looper, for up to ms of real time, until what reaches JS contains text; returns all of it. */
	public static String await(String text, long ms) throws InterruptedException {
		StringBuilder seen = new StringBuilder();
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			for (String line : Start.jsCalls()) {
				seen.append(line).append('\n');
			}
			if (seen.indexOf(text) >= 0) {
				break;
			}
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
		return seen.toString();
	}
}
