/*
 * Test-host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36
 * class in its method signatures, and the SDK 35 runtime lacks it, so WallpaperManager could not
 * load. Its name alone is needed.
 */
package android.app.wallpaper;

/**
 * It lives only in the test sources, so the app itself never bundles this class.
 */
public final class WallpaperDescription {
}
