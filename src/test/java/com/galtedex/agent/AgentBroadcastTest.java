package com.galtedex.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galtedex.agent.entity.HeartBeatInfo;
import com.galtedex.toolbox.AgentResponseAction;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

@RunWith(RobolectricTestRunner.class)
public class AgentBroadcastTest {

	private static class Page extends ContextWrapper implements AgentBroadcast.ActivityWatcher {
		Page(Application app) {
			super(app);
		}
	}

	@Test
	public void reportsHeartBeatLivenessAndEventsToTheAgent() {
		Application app = RuntimeEnvironment.getApplication();
		AgentBroadcast agent = AgentBroadcast.getInstance(app);
		HeartBeatInfo info = new HeartBeatInfo();
		info.statusCode = Contants.LIVETV_STATUS_CODE;
		info.className = "com.zalmevia.cibn.MainActivity";
		Page page = new Page(app);
		agent.registerReceiver(page);

		agent.setAppActivity(false); // before any heart beat info is set
		agent.setHeartBeatInfo(info);
		app.sendBroadcast(new Intent("com.galtedex.status.get"));
		shadowOf(Looper.getMainLooper()).idle();
		agent.setAppActivity(true);
		app.sendBroadcast(new Intent("com.galtedex.status.get"));
		shadowOf(Looper.getMainLooper()).idle();
		AgentResponseAction.reportExceptionToAgent(app, Contants.EVENT_IUC_AUTH_FAIL, "User register exception !", 3);
		agent.unregisterReceiver(page);
		app.sendBroadcast(new Intent("com.galtedex.status.get"));
		shadowOf(Looper.getMainLooper()).idle();

		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		assertEquals(7, sent.size());
		assertEquals("false", sent.get(0).getStringExtra("islive"));
		assertNull(sent.get(0).getStringExtra("classname"));
		assertEquals("com.galtedex.activity.live", sent.get(2).getAction());
		assertEquals("true", sent.get(2).getStringExtra("islive"));
		assertEquals("com.galtedex.status.notify", sent.get(4).getAction());
		assertEquals("30", sent.get(4).getStringExtra("statuscode"));
		assertEquals("com.zalmevia.cibn.MainActivity", sent.get(4).getStringExtra("classname"));
		assertEquals("com.galtedex.event.notify", sent.get(5).getAction());
		assertEquals("1003", sent.get(5).getStringExtra("eventcode"));
		assertEquals(3, sent.get(5).getIntExtra("eventlast", 0));
		assertEquals(app.getPackageName(), sent.get(5).getStringExtra("apkname"));
	}
}
