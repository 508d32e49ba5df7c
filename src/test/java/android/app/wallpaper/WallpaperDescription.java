/*
 * Test support, not app code. Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in
 * its method signatures, and the SDK 35 android-all jar lacks it, so WallpaperManager could not be
 * initialised at all under SDK 35 (NoClassDefFoundError). This empty class only lets those
 * signatures resolve; nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
