package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the SDK 35
 * android-all lacks, so WallpaperManager cannot load under it. This empty class lets it load;
 * nothing on SDK 35 uses it.
 */
public class WallpaperDescription {
}
