package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;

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
public class EditWpTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void wallpaperIsDownloadedAndSetWithoutRezipping() throws Exception {
		EditFixture fx = new EditFixture("101");
		EditWpActivity list = Robolectric.buildActivity(EditWpActivity.class, fx.listIntent(EditWpActivity.class, "3")).setup().get();
		ArrayList<ScreenAssembly> online = AssemblyCache.getInstance().getOnlineAssemblies("3");
		EditFixture.waitFor(() -> online.size() >= 2);
		ListView listView = list.findViewById(R.id(list, "edit_id_showwp_listview"));

		list.lastTouchX = 0; // row 1, column 0
		listView.performItemClick(null, listView.getHeaderViewsCount() + 1, 0);
		Intent open = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(EditWpChooseActivity.class.getName(), open.getComponent().getClassName());
		ScreenAssembly picked = AssemblyDownloader.getInstance().getAssembly("3", open.getStringExtra("whichId"));
		assertNotNull(picked);

		EditWpChooseActivity choose = Robolectric.buildActivity(EditWpChooseActivity.class, open).setup().get();
		EditFixture.waitFor(() -> new File(picked.getResourcePath()).exists() && !choose.isAnimating());
		File zip = new File(ResourcePaths.getZipPath(fx.resource, fx.context));
		zip.delete();
		choose.getEditButton().performClick();
		assertEquals(picked.getId(), DataCache.getInstance().getData("3"));
		EditFixture.waitFor(choose::isFinishing);
		assertEquals(new File(picked.getResourcePath()).length(), new File(ResourcePaths.getWallpaperPath(fx.context)).length());
		assertFalse(zip.exists()); // a wallpaper goes to the system, the theme is not rezipped
	}

	@Test
	public void ownPhotoIsCroppedAndSetAndACancelledPickDoesNothing() throws Exception {
		EditFixture fx = new EditFixture("101");
		EditWpActivity list = Robolectric.buildActivity(EditWpActivity.class, fx.listIntent(EditWpActivity.class, "3")).setup().get();
		EditFixture.waitFor(() -> AssemblyCache.getInstance().getOnlineAssemblies("3").size() >= 2);
		ListView listView = list.findViewById(R.id(list, "edit_id_showwp_listview"));
		list.lastTouchX = 0; // row 0, column 0: own photo
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		ShadowActivity shadow = Shadows.shadowOf(list);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(21, pick.requestCode);
		shadow.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivityForResult());

		shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(22, crop.requestCode);
		File photo = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(30, 50, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		Intent open = shadow.getNextStartedActivity();
		assertEquals(EditWpChooseActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("myself", open.getStringExtra("whichId"));

		EditWpChooseActivity choose = Robolectric.buildActivity(EditWpChooseActivity.class, open).setup().get();
		EditFixture.waitFor(() -> !choose.isAnimating());
		choose.getEditButton().performClick();
		EditFixture.waitFor(choose::isFinishing);
		assertEquals(photo.length(), new File(ResourcePaths.getWallpaperPath(fx.context)).length());
	}
}
