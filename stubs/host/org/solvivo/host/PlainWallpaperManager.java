// Android's WallpaperManager as its own code runs it: Robolectric 4.18.1's shadow of it names a class of SDK 36 (WallpaperDescription) and fails on SDK 35, so this empty shadow takes its place.
package org.solvivo.host;

import org.robolectric.annotation.Implements;

import android.app.WallpaperManager;

@Implements(WallpaperManager.class)
public class PlainWallpaperManager {
}
