package org.apache.cordova.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.solvivo.host.JsHost;
import org.solvivo.host.WindowManagerService;
import org.solvivo.lib.MKActivity;

@RunWith(RobolectricTestRunner.class)
public class WallPaperTest {

	@Test
	public void offsetAndPositionMoveTheWallpaperBehindTheEnginesWindow() throws Exception {
		WindowManagerService windowManager = WindowManagerService.install();
		JsHost.start();

		JsHost.exec("WallPaper", "offset", "[1,2,3,4]");
		assertArrayEquals(new float[] {0.5f, 0.75f, 0.5f, 1.0f}, windowManager.wallpaper, 0);
		assertNotNull(windowManager.window);
		assertSame(MKActivity.getInstance().mGLSurfaceView.getWindowToken(), windowManager.window);

		JsHost.exec("WallPaper", "position", "[250,1000]");
		assertArrayEquals(new float[] {0.25f, 1.0f, 0.5f, 1.0f}, windowManager.wallpaper, 0);
	}
}
