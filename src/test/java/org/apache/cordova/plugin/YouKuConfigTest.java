package org.apache.cordova.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;
import org.solvivo.host.JsHost;

import com.galtedex.partner.ICreatorFactory;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

@RunWith(RobolectricTestRunner.class)
public class YouKuConfigTest {
	private ShadowApplication app;

	@Before
	public void setUp() {
		app = shadowOf(RuntimeEnvironment.getApplication());
		// as on the box: an intent that no installed activity takes fails
		app.checkActivities(true);
		JsHost.start();
	}

	private void installYouku() {
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		ComponentName youku = new ComponentName("com.youku.tv", "com.youku.tv.Home");
		pm.addActivityIfNotPresent(youku);
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("ykew");
		pm.addIntentFilterForActivity(youku, filter);
	}

	@Test
	public void startDetailOpensTheYoukuDetailOnlyWhenYoukuIsInstalled() throws Exception {
		assertTrue(JsHost.exec("YouKuConfig", "startDetail", "[\"youku\",\"s1\",\"97\"]").endsWith(" sfalse"));
		installYouku();
		assertTrue(JsHost.exec("YouKuConfig", "startDetail", "[\"youku\",\"s1\",\"97\"]").endsWith(" strue"));
		Intent intent = app.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("ykew://detail?showid=s1&cats=97", intent.getDataString());
	}

	@Test
	public void onlyYoukuProvidersAndRelevantUrlsLeadToYouku() throws Exception {
		installYouku();
		assertTrue(JsHost.exec("YouKuConfig", "startDetail", "[\"other\",\"s1\",\"97\"]").endsWith(" sfalse"));
		assertTrue(JsHost.exec("YouKuConfig", "startActivity", "[\"http://x/a\"]").endsWith(" sfalse"));
		assertNull(app.getNextStartedActivity());
		assertNull(ICreatorFactory.getRelevantBy("page@youku.subject=7,i.png"));

		JsHost.exec("YouKuConfig", "startActivity", "[\"page@youku.history\"]");
		JsHost.exec("YouKuConfig", "startActivity", "[\"page@youku.column=96\"]");
		assertTrue(JsHost.exec("YouKuConfig", "startActivity", "[\"page@youku.subject=7,i.png,T\"]").endsWith(" strue"));
		// the latest first
		assertEquals("ykew://subject?sid=7&img=i.png&title=T", app.getNextStartedActivity().getDataString());
		assertEquals("ykew://channel?cid=96", app.getNextStartedActivity().getDataString());
		assertEquals("ykew://channel?cid=804", app.getNextStartedActivity().getDataString());
	}
}
