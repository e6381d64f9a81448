package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;

import com.fentalix.screensaver.controler.content.LockKeywordLoader;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.tool.Singletons;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * The live wallpaper: the system finds the service with its descriptor, the engine draws the wallpaper that
 * the wallpaper editor saves, reloads it on the editor's broadcast and scrolls it with the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperServiceTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void drawsReloadsAndScrollsTheSavedWallpaper() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(app.getPackageName()), PackageManager.GET_META_DATA);
		assertEquals(LiveWallpaperService.class.getName(), found.get(0).serviceInfo.name);
		assertNotNull(found.get(0).serviceInfo.metaData.get(WallpaperService.SERVICE_META_DATA));

		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		MovingWallpaperEngine engine = (MovingWallpaperEngine) service.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		// No wallpaper saved yet: nothing to draw.
		assertNull(field(engine, "wallpaperBitmap"));

		LockKeywordLoader.getInstance(app).saveWallpaper(wallpaper(app, 40, 30), app);
		ShadowLooper.idleMainLooper();
		assertEquals(40, ((Bitmap) field(engine, "wallpaperBitmap")).getWidth());
		LockKeywordLoader.getInstance(app).saveWallpaper(wallpaper(app, 60, 20), app);
		ShadowLooper.idleMainLooper();
		assertEquals(60, ((Bitmap) field(engine, "wallpaperBitmap")).getWidth());

		// The home screen scrolled to its last page: the wider-than-screen picture shows its right end.
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		RectF screen = (RectF) field(engine, "screenRect");
		engine.onOffsetsChanged(1f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(metrics.widthPixels, screen.right, 1f);
		engine.onOffsetsChanged(0f, 0f, 0.25f, 0f, 0, 0);
		assertEquals(0f, screen.left, 0f);
		engine.onDestroy();
	}

	private static ScreenWallpaper wallpaper(Application app, int width, int height) throws Exception {
		File file = new File(app.getCacheDir(), "picked" + width + ".jpg");
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ScreenWallpaper wallpaper = new ScreenWallpaper();
		wallpaper.setResourcePath(file.getPath());
		return wallpaper;
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = MovingWallpaperEngine.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
