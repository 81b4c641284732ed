/*
 * Stand-in for an Android 16 class that Robolectric 4.18.1's ShadowWallpaperManager names in its
 * method signatures. SDK 35's android-all lacks it, so without this empty class WallpaperManager
 * cannot be loaded in tests. Nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
