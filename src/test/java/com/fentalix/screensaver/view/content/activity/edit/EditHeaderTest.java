package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.lf.mm.control.money.PushUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditHeaderTest {

	@Rule
	public final Singletons singletons = new Singletons();

	/** A theme that the app lists with a head image to change: an own photo, cropped, saved and applied is what the lock screen shows. */
	@Test
	public void croppedPhotoIsPreviewedAndSavedAndShownByTheLockScreen() throws Exception {
		EditActivity hub = EditFixture.openEditor();
		ShadowActivity shadow = Shadows.shadowOf(hub);
		EditFixture.tapRow(hub, "2");
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(21, pick.requestCode);

		// the gallery's answer goes to the crop screen, which writes the head image
		shadow.callOnActivityResult(21, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(22, crop.requestCode);
		File head = new File(PushUtils.getHeadPath(hub));
		assertEquals(Uri.fromFile(head), crop.intent.getParcelableExtra("output"));
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(head)) {
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// a crop given up opens nothing
		shadow.clearNextStartedActivities();
		shadow.callOnActivityResult(22, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		shadow.callOnActivityResult(22, Activity.RESULT_OK, new Intent());
		Intent choose = shadow.getNextStartedActivity();
		assertEquals(EditHeaderChooseActivity.class.getName(), choose.getComponent().getClassName());
		EditHeaderChooseActivity screen = Robolectric.buildActivity(EditHeaderChooseActivity.class, choose).setup().get();
		assertEquals(head.getPath(), AssemblyDownloader.getInstance().getAssembly("2").getResourcePath());
		assertTrue(((ViewGroup) screen.getExtraView()).getChildCount() > 0); // the live preview

		CommonResource theme = ScreenSaverManager.getInstance(hub).getResourceById("102");
		File zip = new File(ResourcePaths.getZipPath(theme, hub));
		zip.delete();
		screen.getEditButton().performClick();
		assertEquals("myself", DataCache.getInstance().getData("2"));
		EditFixture.waitFor(screen::isFinishing);
		assertTrue(zip.length() > 0);
		assertTrue(new File(ResourcePaths.getSmallImagePath(theme, hub)).length() > 0);
		assertTrue(theme.isDiyScreen());
		assertEquals(Color.RED, EditFixture.lockScreenBackground());
	}

	/** Background and head image both make the lock screen's picture: the one chosen last shows, in either order. */
	@Test
	public void theLastChosenOfBackgroundAndHeadImageShows() throws Exception {
		EditActivity hub = EditFixture.openEditor();
		int background = chooseBackground(hub);
		EditFixture.tapRow(hub, "2");
		Shadows.shadowOf(hub).callOnActivityResult(21, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(PushUtils.getHeadPath(hub))) { // the crop's output
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Shadows.shadowOf(hub).callOnActivityResult(22, Activity.RESULT_OK, new Intent());
		EditHeaderChooseActivity screen = Robolectric.buildActivity(EditHeaderChooseActivity.class, Shadows.shadowOf(hub).getNextStartedActivity()).setup().get();
		screen.getEditButton().performClick();
		EditFixture.waitFor(screen::isFinishing);
		assertEquals(Color.RED, EditFixture.lockScreenBackground());

		chooseBackground(hub);
		assertEquals(background, EditFixture.lockScreenBackground());
	}

	/** Chooses the first online background from the parts editor's row and uses it: its colour. */
	private static int chooseBackground(EditActivity hub) throws Exception {
		EditFixture.tapRow(hub, "1");
		EditBgActivity list = Robolectric.buildActivity(EditBgActivity.class, Shadows.shadowOf(hub).getNextStartedActivity()).setup().get();
		ArrayList<ScreenAssembly> online = AssemblyCache.getInstance().getOnlineAssemblies("1");
		ListView listView = list.findViewById(R.id(list, "edit_id_showbg_listview"));
		EditFixture.waitFor(() -> online.size() == 12 && listView.getWidth() > 0);
		list.lastTouchX = listView.getWidth() - 1; // row 0, column 2: the first online background
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		EditBgChooseActivity choose = Robolectric.buildActivity(EditBgChooseActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		EditFixture.waitFor(() -> "downloaded".equals(online.get(0).getDownloadStatus()) && choose.backgroundView != null);
		EditFixture.tapOnScreen(choose.getEditButton());
		EditFixture.waitFor(choose::isFinishing);
		return BitmapFactory.decodeFile(online.get(0).getResourcePath()).getPixel(0, 0);
	}
}
