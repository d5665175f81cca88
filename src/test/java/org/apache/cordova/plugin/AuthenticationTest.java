package org.apache.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.solvivo.host.JsHost;
import org.solvivo.host.SignInStandIn;

import com.galtedex.auth.helper.AuthHelper;
import com.galtedex.auth.utils.InterfaceUrls;
import com.sun.net.httpserver.HttpServer;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {
	private static final String BUSY = "\u6388\u6743\u5df2\u7ecf\u5f00\u59cb";
	private static final String TO_CIBN = "\u53bbCIBN\u6388\u6743";
	private static final String REGISTER_ERROR = "IUC\u6ce8\u518c\u9519\u8bef";
	private HttpServer cibn;
	private HttpServer iuc;
	private SignInStandIn server;

	@Before
	public void startServer() throws Exception {
		cibn = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		iuc = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server = new SignInStandIn(cibn, iuc, new File("stubs/data/signin"));
		cibn.start();
		iuc.start();
	}

	@After
	public void stopServer() {
		cibn.stop(0);
		iuc.stop(0);
	}

	/** authStart as the page calls it, against the stand-in's ports. */
	private void exec(String action, String requestType, String times) throws Exception {
		JsHost.exec("Authentication", action, "[\"http://127.0.0.1:" + cibn.getAddress().getPort()
				+ "\",\"http://127.0.0.1:" + iuc.getAddress().getPort() + "\",\"true\",\"" + requestType
				+ "\",\"" + times + "\",\"r1\",\"l1\",\"110000\",\"2.0\",\"OTT\"]");
	}

	/** authStart; returns what reaches JS up to the result on r1. */
	private String authStart(String requestType, String times) throws Exception {
		exec("authStart", requestType, times);
		return JsHost.await("_mkit_retrieveJsMessages r1", 20000);
	}

	private String authGet(String type) throws Exception {
		String answer = JsHost.exec("Authentication", "authGet", "[\"" + type + "\"]");
		return answer.substring(answer.indexOf(" s") + 2);
	}

	@Test
	public void authStartSignsInAndHandsTheAddressesOn() throws Exception {
		JsHost.start();
		String js = authStart("", "3");

		assertTrue(js, js.contains("_mkit_retrieveJsMessages l1 " + TO_CIBN));
		assertTrue(js, js.contains("r1 {\"ret\":0,\"retInfo\":\"ok\",\"datas\":{\"user\":"));
		assertEquals(3, server.requests.size());
		assertTrue(server.requests.get(0).startsWith("/yst-tms/deviceInit.action?mac="));
		assertTrue(server.requests.get(1).startsWith("/yst-tms/device!deviceLogin.action?deviceId=T1"));
		assertTrue(server.requests.get(2).startsWith("/iuc/registerUser2?"));
		assertEquals("http://portal.example", authGet("iepg"));
		assertEquals("http://portal.example/search", authGet("search"));

		Application app = RuntimeEnvironment.getApplication();
		assertEquals("http://portal.example/ads", AuthHelper.getUrlInfo(app, "ADS_URL").getPramValue());
		assertTrue(AuthHelper.getAddressUrls(app).contains("http://portal.example/appstore"));
		Intent push = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (AuthHelper.ACTION_URL_PUSH.equals(intent.getAction())) {
				push = intent;
			}
		}
		assertEquals("http://portal.example", push.getStringExtra("EPG_URL"));
		assertTrue(push.getStringExtra("userCode").startsWith("UC"));
	}

	@Test
	public void iepgTakesTheAddressesFromGetPram() throws Exception {
		JsHost.start();
		String js = authStart("iepg", "3");

		assertTrue(js, js.contains("r1 {\"ret\":0,\"datas\":[{\"pramKey\":\"EPG_URL\""));
		assertEquals(1, server.requests.size());
		assertEquals("/iepg/getPram?PramName=serverConfig&version=V001", server.requests.get(0));
		assertEquals("http://portal.example", authGet("iepg"));
	}

	@Test
	public void authStartFromAThreadOtherThanTheUiThreadFindsItsManager() throws Exception {
		JsHost.start();
		final Exception[] failure = new Exception[1];
		Thread js = new Thread() {
			public void run() {
				try {
					exec("authStart", "iepg", "3");
				} catch (Exception e) {
					failure[0] = e;
				}
			}
		};
		js.start();
		js.join();

		assertEquals(null, failure[0]);
		assertTrue(JsHost.await("r1", 5000).contains("r1 {\"ret\":0,\"datas\":"));
	}

	@Test
	public void aStoredUserLogsInAndARefusedOneRegistersAgain() throws Exception {
		JsHost.start();
		authStart("", "3");
		JsHost.start();
		String js = authStart("", "3");

		assertTrue(js, js.contains("r1 {\"ret\":0"));
		List<String> again = server.requests.subList(3, server.requests.size());
		assertEquals(2, again.size());
		assertTrue(again.get(0).startsWith("/yst-tms/device!deviceLogin.action?deviceId=T1"));
		assertTrue(again.get(1).startsWith("/iuc/login2?userName=u"));

		// a server that knows neither the box nor the user
		stopServer();
		startServer();
		JsHost.start();
		js = authStart("", "3");

		assertTrue(js, js.contains("r1 {\"ret\":0"));
		assertEquals(3, server.requests.size());
		assertTrue(server.requests.get(0).startsWith("/yst-tms/device!deviceLogin.action?"));
		assertTrue(server.requests.get(1).startsWith("/iuc/login2?"));
		assertTrue(server.requests.get(2).startsWith("/iuc/registerUser2?"));
	}

	@Test
	public void loginQueryKeepsValuesWithReservedCharacters() {
		Uri login = Uri.parse(InterfaceUrls.self().getUserLoginBy("u1+box&tv", "p", "UC1", "110000", "", "OTT", "2.0 beta", ""));
		assertEquals("u1+box&tv", login.getQueryParameter("userName"));
		assertEquals("2.0 beta", login.getQueryParameter("softwareVerison"));
		assertEquals("V001", login.getQueryParameter("version"));
	}

	@Test
	public void authStopEndsARunningStartSoTheNextRuns() throws Exception {
		JsHost.start();
		exec("authStart", "", "3");
		shadowOf(Looper.getMainLooper()).idle();
		exec("authStop", "", "");
		String js = authStart("", "3");
		assertFalse(js, js.contains(BUSY));
		assertTrue(js, js.contains("r1 {\"ret\":0,"));
	}

	@Test
	public void anUnreachableServerFailsWith1003AndLeavesAuthFree() throws Exception {
		stopServer();
		JsHost.start();
		String js = authStart("", "0");

		assertTrue(js, js.endsWith("_mkit_retrieveJsMessages r1 1003 S\n"));
		assertEquals(1, js.split(REGISTER_ERROR, -1).length - 1);

		js = authStart("", "0");
		assertFalse(js, js.contains(BUSY));
		assertTrue(js, js.endsWith("_mkit_retrieveJsMessages r1 1003 S\n"));
	}
}
