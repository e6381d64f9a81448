package android.app.wallpaper;

/**
 * Test host only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, which the
 * sdk 35 android-all lacks, so WallpaperManager could not even be initialised. Nothing builds one.
 */
public final class WallpaperDescription {

	private WallpaperDescription() {
	}
}
