// Stand-in for the API 36 class android.app.wallpaper.WallpaperDescription, which the SDK 35
// android-all lacks: Robolectric 4.18.1's ShadowWallpaperManager names it in a method signature,
// so without it WallpaperManager cannot initialise under Robolectric (NoClassDefFoundError).
package android.app.wallpaper;

/**
 * Needs no members: only the class name must resolve.
 */
public final class WallpaperDescription {
}
