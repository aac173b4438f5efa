// Stand-in for an Android SDK 36 class that Robolectric 4.18.1's wallpaper shadow names; without it
// WallpaperManager.getInstance fails on SDK 35. Nothing uses it.
package android.app.wallpaper;

public class WallpaperDescription {
}
