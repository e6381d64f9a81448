package com.fentalix.screensaver.view.content.userdefind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.fentalix.screensaver.view.content.userdefind.mask.ScreenshotHolder;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private static final String FINISHED = "com.fentalix.screensaver.view.content.userdefind.screenshot.finished";

	@Test
	public void savesGalleryPhotoCutToTheMask() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File photo = new File(dir, "photo.png");
		Bitmap red = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bitmap outline = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
		outline.eraseColor(Color.BLACK);
		ScreenshotHolder.getInstance().setMask(outline);
		File saved = new File(dir, "skin/voice.png");

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotActivity.class); // as AEM.takeScreenshot
		intent.putExtra("number", "one");
		intent.putExtra("save_location", saved.getPath());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ActivityController<ScreenshotActivity> controller = Robolectric.buildActivity(ScreenshotActivity.class, intent).setup();
		ScreenshotActivity screen = controller.get();
		ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		screen.maskview.draw(new Canvas(Bitmap.createBitmap(screen.screenWidth, screen.screenHeight, Bitmap.Config.ARGB_8888)));
		int w = screen.screenWidth / 2;
		assertEquals(w, screen.maskview.getMaskWidth());
		screen.findViewById(R.id(screen, "bottom_bt_one")).performClick();

		Bitmap png = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(w, png.getWidth());
		assertEquals(w * 60 / 40, png.getHeight());
		assertEquals(Color.RED, png.getPixel(w / 2, png.getHeight() / 2)); // the photo, not the dimmed frame
		Intent finished = Broadcasts.sent().stream().filter(i -> FINISHED.equals(i.getAction())).findFirst().get();
		assertEquals("one", finished.getStringExtra("number"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void missingPhotoAsksAgainAndCancelCloses() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenshotActivity.class); // as AEM.takeNumberScreenshot
		intent.putExtra("number", "more");
		intent.putExtra("save_location", new File(RuntimeEnvironment.getApplication().getFilesDir(), "skin/n.png").getPath());
		ScreenshotActivity screen = Robolectric.buildActivity(ScreenshotActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, screen.findViewById(R.id(screen, "bottom_bt_all")).getVisibility());
		ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such.png"))));
		assertEquals("图片不存在，请重新选择。", ShadowToast.getTextOfLatestToast());
		pick = shadow.getNextStartedActivityForResult();
		assertEquals(141024, pick.requestCode);
		assertTrue(!screen.isFinishing());
		shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertTrue(screen.isFinishing());
	}
}
