package org.apache.cordova.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solvivo.host.JsHost;
import org.solvivo.host.TvChannelService;

@RunWith(RobolectricTestRunner.class)
public class TvConfigTest {
	private final long[] now = {1000000};

	@Before
	public void setUp() throws Exception {
		new TvChannelService(new File("stubs/data/channels"), () -> now[0]).bind(RuntimeEnvironment.getApplication());
		JsHost.start();
	}

	private void watch(String url, long seconds) throws Exception {
		JsHost.exec("TvConfig", "setCurrChannel", "[\"" + url + "\"]");
		JsHost.await("never", 0);
		now[0] += seconds * 1000;
	}

	/** What reached JS, without JSON's escapes, holds text. */
	private static void assertSeen(String js, String text) {
		assertTrue(js, js.replace("\\", "").contains(text));
	}

	@Test
	public void playUrlIsTheChannelLastSetAndRankingIsByTimeWatched() throws Exception {
		watch("dvb://1", 60);
		watch("dvb://8", 120);
		watch("dvb://1", 30);

		JsHost.exec("TvConfig", "getPlayUrl", "[\"url\"]");
		assertSeen(JsHost.await("url", 2000), "url {\"url\":\"dvb://1\",\"logicNum\":1}");

		JsHost.exec("TvConfig", "getRanking", "[\"rank\",1,\"\"]");
		assertSeen(JsHost.await("rank", 2000), "rank [{\"name\":\"CCTV-8\",\"logicNum\":8,\"duration\":120,"
				+ "\"picId\":\"http://portal.example/img/cctv8.png\"}]");
	}

	@Test
	public void channelWithoutElementPlaysItsAppUrlAndPictureFallsBackToDefault() throws Exception {
		watch("dvb://20", 10);
		JsHost.exec("TvConfig", "getPlayUrl", "[\"url\"]");
		assertSeen(JsHost.await("url", 2000), "{\"url\":\"dvb://20\",\"logicNum\":20}");
		JsHost.exec("TvConfig", "getRanking", "[\"rank\",3,\"\"]");
		assertSeen(JsHost.await("rank", 2000), "\"picId\":\"load_default_image\"");
	}

	@Test
	public void rankingIsSentOnlyWhenItChanges() throws Exception {
		watch("dvb://1", 60);
		watch("dvb://8", 30);
		JsHost.exec("TvConfig", "getRanking", "[\"rank\",3,\"\"]");
		assertSeen(JsHost.await("rank", 2000), "CCTV-1");

		now[0] += 20000;
		JsHost.exec("TvConfig", "getRanking", "[\"rank\",3,\"\"]");
		assertFalse(JsHost.await("rank", 500).contains("CCTV"));

		now[0] += 20000;
		JsHost.exec("TvConfig", "getRanking", "[\"rank\",3,\"\"]");
		String js = JsHost.await("rank", 2000);
		assertTrue(js, js.indexOf("CCTV-8") >= 0 && js.indexOf("CCTV-8") < js.indexOf("CCTV-1"));
	}

	@Test
	public void actionsAskedBeforeTheServiceConnectsAreEachAnswered() throws Exception {
		watch("dvb://8", 60);
		JsHost.exec("TvConfig", "getRanking", "[\"rank\",1,\"\"]");
		JsHost.exec("TvConfig", "getPlayUrl", "[\"url\"]");
		String js = JsHost.await("rank [", 2000) + JsHost.await("url {", 2000);
		assertSeen(js, "rank [{\"name\":\"CCTV-8\"");
		assertSeen(js, "url {\"url\":\"dvb://8\"");
	}

	@Test
	public void withoutTheChannelServiceTheAnswersAreEmpty() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(TvChannelService.ACTION);
		assertSeen(JsHost.exec("TvConfig", "getPlayUrl", "[\"url\"]"), "url {}");
		assertSeen(JsHost.exec("TvConfig", "getRanking", "[\"rank\",3,\"8,20\"]"), "rank []");
	}

	@Test
	public void disconnectWhenNothingIsBoundIsHarmless() throws Exception {
		watch("dvb://1", 1);
		// as Android does for a connection that is not bound
		shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceShouldThrowIllegalArgument(true);
		assertSeen(JsHost.exec("TvConfig", "disconnect", "[]"), "sOK");
	}
}
