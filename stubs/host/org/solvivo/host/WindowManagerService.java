// Stand-in for the window manager service's wallpaper part: keeps and prints the wallpaper position that apps send through their window session (Robolectric's session does the rest).
package org.solvivo.host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;

import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

import android.os.IBinder;
import android.view.IWindowSession;
import android.view.WindowManagerGlobal;

public class WindowManagerService {
	/** The last wallpaper position: the window it came from, x and y offsets, x and y steps. */
	public IBinder window;
	public float[] wallpaper;

	/** Puts this service behind the app's window session (Robolectric resets the session after each test). */
	public static WindowManagerService install() {
		WindowManagerService service = new WindowManagerService();
		IWindowSession session = WindowManagerGlobal.getWindowSession();
		Object proxy = Proxy.newProxyInstance(IWindowSession.class.getClassLoader(), new Class<?>[] {IWindowSession.class},
				(p, method, args) -> {
					if (method.getName().equals("setWallpaperPosition")) {
						service.window = (IBinder) args[0];
						service.wallpaper = new float[] {(Float) args[1], (Float) args[2], (Float) args[3], (Float) args[4]};
						System.out.println("wallpaper position " + args[1] + " " + args[2] + " steps " + args[3] + " " + args[4]);
						return null;
					}
					try {
						return method.invoke(session, args);
					} catch (InvocationTargetException e) {
						throw e.getCause();
					}
				});
		ReflectionHelpers.setStaticField(ShadowWindowManagerGlobal.class, "windowSession", proxy);
		return service;
	}
}
