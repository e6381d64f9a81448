package com.lf.view.tools.imagecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.view.content.activity.MainActivity;
import com.fentalix.screensaver.view.content.custom.toolview.ResourceListAdapter;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import server.LockServer;

@RunWith(RobolectricTestRunner.class)
public class MyImageViewTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private LockServer server;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = TestServer.use();
		Singletons.reset(ImageLoader.class, ImageRequestFactory.class);
	}

	private static void await(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static Bitmap shown(MyImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
	}

	/** Waits until no load of the loader is pending any more. */
	private void awaitLoads() throws InterruptedException {
		await(() -> ImageLoader.getInstance(app).targets.isEmpty());
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void homeListShowsThePreviewFromTheServerThenFromItsFile() throws Exception {
		Intent intent = new Intent(app, MainActivity.class);
		intent.putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		ListView home = (ListView) main.findViewById(R.id(main, "main_star_list_resource"));
		await(() -> home.getAdapter() != null && home.getAdapter().getCount() > 2);
		Adapter rows = ((HeaderViewListAdapter) home.getAdapter()).getWrappedAdapter();
		CommonResource first = (CommonResource) ((android.widget.ArrayAdapter) rows).getItem(0);
		File cached = new File(first.getResourceSmallPath());
		assertTrue(first.getSmallPicture().startsWith("http"));

		MyImageView pic = (MyImageView) rows.getView(0, null, home).findViewById(R.id(main, "item_pic"));
		await(() -> shown(pic) != null);
		// The preview came from the server (120 x 200) and was kept in the theme's small-picture file.
		assertEquals(shown(pic).getWidth() * 5, shown(pic).getHeight() * 3);
		assertTrue(cached.length() > 0);

		// Now the file exists, a new row loads that file (here replaced by a 7 x 5 picture).
		ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", cached);
		awaitLoads();
		ImageRequestFactory.getInstance(app).load(cached.getPath(), null).release();
		MyImageView again = (MyImageView) rows.getView(0, null, home).findViewById(R.id(main, "item_pic"));
		await(() -> shown(again) != null);
		assertEquals(7, shown(again).getWidth());
		assertEquals(5, shown(again).getHeight());
	}

	@Test
	public void diyListShowsTheAlbumTileFromTheAssets() throws Exception {
		ResourceListAdapter adapter = new ResourceListAdapter(app, 100, 100, "image_diy_local_album.png", true,
				new ArrayList());
		View row = adapter.getView(0, null, new ListView(app));
		MyImageView tile = (MyImageView) row.findViewById(R.id(app, "diy_resource_list_item_image1"));
		await(() -> shown(tile) != null);
		assertEquals(48, shown(tile).getWidth());
	}

	@Test
	public void onlyTheLatestRequestOfAViewIsShown() throws Exception {
		MyImageView view = new MyImageView(app);
		File dir = new File(app.getCacheDir(), "img");
		// A result for an earlier path is dropped when it arrives after the view moved on.
		view.loadImage(server.url() + "/money/taskImg/a.png", "/a.png", dir.getPath());
		view.loadImage(server.url() + "/no/such/image.png", "/b.png", dir.getPath());
		awaitLoads();
		assertTrue(new File(dir, "a.png").length() > 0);
		assertNull(shown(view));
		// A file already cached under the key is read instead of asking the server.
		ImageIO.write(new BufferedImage(3, 4, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "c.png"));
		view.loadImage(server.url() + "/no/such/other.png", "/c.png", dir.getPath());
		awaitLoads();
		assertEquals(4, shown(view).getHeight());
		// A blank path gives no picture.
		view.loadImage(" ");
		awaitLoads();
		assertNull(shown(view));
	}
}
