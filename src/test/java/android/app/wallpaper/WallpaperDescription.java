package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in a method even on SDK
 * 35, where android-all lacks it, so WallpaperManager cannot load. This empty class lets it load.
 */
public final class WallpaperDescription {
}
