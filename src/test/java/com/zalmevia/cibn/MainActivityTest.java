package com.zalmevia.cibn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solvivo.engine.JsNativeApi;
import org.solvivo.host.JsHost;
import org.solvivo.lib.MKActivity;
import org.solvivo.lib.MKWebviewImp;

import android.view.KeyEvent;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void jsCallsReachThePluginsOfConfigXml() throws Exception {
		JsHost.start();
		JsNativeApi api = JsNativeApi.getInstance();

		assertEquals("21 S01 LocalStorage1 sOK", api.exec("LocalStorage", "set", "LocalStorage1", "[\"k\",\"v\",\"p\"]"));
		assertEquals("20 S01 LocalStorage2 sv", api.exec("LocalStorage", "get", "LocalStorage2", "[\"k\",\"p\"]"));
		assertEquals("28 F02 NoSuch3 sClass not found", api.exec("NoSuch", "x", "NoSuch3", "[]"));
	}

	@Test
	public void keysTheFocusedWebViewDoesNotTakeReachTheActivity() {
		JsHost.start();
		MKWebviewImp web = new MKWebviewImp(MKActivity.getInstance());
		web.onFocus = true;
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertFalse(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(web.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent.changeAction(back, KeyEvent.ACTION_UP)));
	}
}
