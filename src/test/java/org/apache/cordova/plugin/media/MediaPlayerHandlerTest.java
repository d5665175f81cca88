package org.apache.cordova.plugin.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.apache.cordova.CordovaWebView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.solvivo.engine.JsNativeApi;
import org.solvivo.host.JsHost;
import org.solvivo.host.MediaDecoder;
import org.solvivo.lib.MKActivity;

import com.sun.net.httpserver.HttpServer;

import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerHandlerTest {
	private static final String TONE = "stubs/data/media/tone.wav"; // 3 s

	@Before
	public void setUp() {
		MediaDecoder.install();
		JsHost.start();
	}

	private static String exec(String action, String args) throws Exception {
		return JsHost.exec("MediaPlayerHandler", action, args);
	}

	@Test
	public void playsAFileInASurfaceOfTheFrameLayout() throws Exception {
		FrameLayout frame = MKActivity.getInstance().framelayout;
		assertTrue(exec("create", "[\"p1\",{}]").contains("p1 {\"type\":1,\"id\":\"p1\",\"status\":0}"));
		View surface = frame.getChildAt(frame.getChildCount() - 1);
		assertTrue(surface instanceof SurfaceView);

		assertTrue(exec("startPlaying", "[\"p1\",\"file://" + TONE + "\"]").endsWith(" n1"));
		assertTrue(JsHost.await("\"action\":1", 2000).contains("\"status\":2"));
		assertTrue(exec("getDuration", "[\"p1\"]").endsWith("{\"code\":-100,\"value\":3,\"action\":6}"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(exec("getCurrentPosition", "[\"p1\"]").endsWith("{\"code\":-100,\"value\":1,\"action\":7}"));

		exec("setSize", "[\"p1\",320,180]");
		assertEquals(320, surface.getLayoutParams().width);
		assertEquals(180, surface.getLayoutParams().height);

		// the same file again after a pause or a stop plays it from the start
		exec("pausePlaying", "[\"p1\"]");
		exec("startPlaying", "[\"p1\",\"file://" + TONE + "\"]");
		assertTrue(JsHost.await("\"action\":1", 2000).contains("\"status\":2"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(exec("getCurrentPosition", "[\"p1\"]").endsWith("{\"code\":-100,\"value\":1,\"action\":7}"));
		assertTrue(exec("stopPlaying", "[\"p1\"]").contains("\"status\":4"));
		exec("startPlaying", "[\"p1\",\"file://" + TONE + "\"]");
		assertTrue(JsHost.await("\"action\":1", 2000).contains("\"status\":2"));

		assertTrue(exec("release", "[\"p1\"]").endsWith(" n11"));
		assertEquals(-1, frame.indexOfChild(surface));
	}

	@Test
	public void designResolutionScalesTheSurfaceAndVolumeIsInPercent() throws Exception {
		FrameLayout frame = MKActivity.getInstance().framelayout;
		// the screen is 320x470: a 480x705 design is 1.5 times it
		exec("create", "[\"p4\",{\"solutionWidth\":480,\"solutionHeight\":705,\"width\":100,\"height\":60,\"x\":10,\"y\":20}]");
		View surface = frame.getChildAt(frame.getChildCount() - 1);
		assertEquals(150, surface.getLayoutParams().width);
		assertEquals(90, surface.getLayoutParams().height);
		assertEquals(15, surface.getX(), 0);
		assertEquals(30, surface.getY(), 0);

		exec("setVolume", "[\"p4\",50]");
		CordovaWebView app = ReflectionHelpers.getField(JsNativeApi.getInstance(), "app");
		MediaPlayer player = ((MediaPlayerHandler) app.pluginManager.getPlugin("MediaPlayerHandler")).players.get("p4");
		android.media.MediaPlayer decoder = ReflectionHelpers.getField(player, "mPlayer");
		assertEquals(0.5f, shadowOf(decoder).getLeftVolume(), 0);
	}

	@Test
	public void errorsReachJsAsTheirCodes() throws Exception {
		assertTrue(exec("pausePlaying", "[\"none\"]").endsWith(" n0"));
		exec("create", "[\"p2\",{}]");
		assertTrue(exec("pausePlaying", "[\"p2\"]").endsWith(" n6"));
		assertTrue(exec("getDuration", "[\"p2\"]").endsWith(" n6"));
		// not media; an asset the app does not ship
		assertTrue(exec("startPlaying", "[\"p2\",\"pom.xml\"]").endsWith(" n-94"));
		assertTrue(exec("startPlaying", "[\"p2\",\"@tone.wav\"]").endsWith(" n-94"));
	}

	@Test
	public void urlIsPreparedWhileItLoads() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		byte[] tone = Files.readAllBytes(Paths.get(TONE));
		server.createContext("/tone.wav", exchange -> {
			exchange.sendResponseHeaders(200, tone.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(tone);
			}
		});
		server.start();
		try {
			exec("create", "[\"p3\",{}]");
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/tone.wav";
			assertTrue(exec("startPlaying", "[\"p3\",\"" + url + "\"]").endsWith(" n1"));
			assertTrue(exec("getDuration", "[\"p3\"]").endsWith("{\"code\":-100,\"value\":-1,\"action\":6}"));
			assertTrue(JsHost.await("\"action\":1", 2000).contains("\"status\":2"));
			assertTrue(exec("getDuration", "[\"p3\"]").endsWith("{\"code\":-100,\"value\":3,\"action\":6}"));

			// a URL the server does not have fails while preparing; the error waits among the messages JS fetches
			exec("startPlaying", "[\"p3\",\"" + url.replace("tone", "none") + "\"]");
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(JsNativeApi.getInstance().retrieveJsMessages(false).contains("p3 {\"type\":9,\"id\":\"p3\",\"value\":" + MediaPlayer.ERR_UNKNOWN + "}"));
		} finally {
			server.stop(0);
		}
	}
}
