package com.fentalix.screensaver.view.content.activity.edit;

import org.junit.Rule;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.view.View;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditBgTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private EditFixture fx;

	@Test
	public void listOpensChooserAndPhotoAndRestores() throws Exception {
		fx = new EditFixture("101");
		EditBgActivity list = Robolectric.buildActivity(EditBgActivity.class, fx.listIntent(EditBgActivity.class, "1")).setup().get();
		ArrayList<ScreenAssembly> online = AssemblyCache.getInstance().getOnlineAssemblies("1");
		EditFixture.waitFor(() -> online.size() == 12);
		ListView listView = list.findViewById(R.id(list, "edit_id_showbg_listview"));
		ShadowActivity shadow = Shadows.shadowOf(list);
		EditFixture.waitFor(() -> listView.getWidth() > 0); // a cached list may not be laid out yet

		list.lastTouchX = listView.getWidth() - 1; // row 0, column 2: the first online background
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		Intent choose = shadow.getNextStartedActivity();
		assertEquals(EditBgChooseActivity.class.getName(), choose.getComponent().getClassName());
		assertEquals(online.get(0).getId(), choose.getStringExtra("whichId"));
		assertEquals("101", choose.getStringExtra("resourceid"));

		list.lastTouchX = 0; // row 0, column 0: own photo from the gallery
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(21, pick.requestCode);

		DataCache.getInstance().putData("1", online.get(0).getId());
		list.findViewById(R.id(list, "edit_id_showbg_oriimage")).performClick();
		assertNull(DataCache.getInstance().getData("1"));
		assertTrue(Broadcasts.sent().stream().anyMatch(i -> "edit_allview_change".equals(i.getAction())));
	}

	/** A theme that the app lists with a background to change: an online one chosen, saved and applied is what the lock screen shows. */
	@Test
	public void chooseDownloadsPreviewsAndSavesWhatTheLockScreenShows() throws Exception {
		EditActivity edit = EditFixture.openEditor();
		EditFixture.tapRow(edit, "1");
		EditBgActivity list = Robolectric.buildActivity(EditBgActivity.class, Shadows.shadowOf(edit).getNextStartedActivity()).setup().get();
		ArrayList<ScreenAssembly> online = AssemblyCache.getInstance().getOnlineAssemblies("1");
		EditFixture.waitFor(() -> online.size() == 12);
		ListView listView = list.findViewById(R.id(list, "edit_id_showbg_listview"));
		EditFixture.waitFor(() -> listView.getWidth() > 0);
		list.lastTouchX = listView.getWidth() - 1; // row 0, column 2: the first online background
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		ScreenAssembly picked = online.get(0);
		EditBgChooseActivity choose = Robolectric.buildActivity(EditBgChooseActivity.class, Shadows.shadowOf(list).getNextStartedActivity()).setup().get();
		EditFixture.waitFor(() -> "downloaded".equals(picked.getDownloadStatus()) && choose.backgroundView != null);
		int color = BitmapFactory.decodeFile(picked.getResourcePath()).getPixel(0, 0);
		assertNotEquals(0xff4caf6a, color); // not theme 102's own green

		CommonResource theme = ScreenSaverManager.getInstance(choose).getResourceById("102");
		File zip = new File(ResourcePaths.getZipPath(theme, choose));
		zip.delete();
		EditFixture.tapOnScreen(choose.getEditButton());
		Intent back = Shadows.shadowOf(choose).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(picked.getId(), DataCache.getInstance().getData("1"));
		EditFixture.waitFor(choose::isFinishing);
		assertTrue(zip.length() > 0);
		assertTrue(new File(ResourcePaths.getBigImagePath(theme, choose)).length() > 0);
		assertTrue(theme.isDiyScreen());
		assertEquals(picked, AssemblyDownloader.getInstance().getAssembly("1"));
		// The parts editor it goes back to shows the chosen background in the background's row.
		ListView rows = edit.findViewById(R.id(edit, "edit_main_trait_list"));
		View row = rows.getAdapter().getView(1, null, rows);
		assertEquals("1", ((ScreenAssembly) rows.getAdapter().getItem(1)).getClassId());
		assertEquals(color, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) row.findViewById(
				R.id(edit, "edit_all_item_image"))).getDrawable()).getBitmap().getPixel(0, 0));
		assertEquals(color, EditFixture.lockScreenBackground());
	}

	@Test
	public void offlineWithNothingLocalOffersRetryThenLoadsOnline() throws Exception {
		fx = new EditFixture("101");
		ConnectivityManager cm = (ConnectivityManager) fx.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = cm.getActiveNetworkInfo();
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		EditBgActivity list = Robolectric.buildActivity(EditBgActivity.class, fx.listIntent(EditBgActivity.class, "1")).setup().get();
		EditFixture.waitFor(() -> ShadowDialog.getLatestDialog() != null); // the local scan found no background
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(AssemblyCache.getInstance().getOnlineAssemblies("1").isEmpty());

		Shadows.shadowOf(cm).setActiveNetworkInfo(net);
		dialog.findViewById(R.id(list, "dailog_secondbtn")).performClick(); // "refresh"
		ArrayList<ScreenAssembly> online = AssemblyCache.getInstance().getOnlineAssemblies("1");
		EditFixture.waitFor(() -> online.size() == 12);
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void failedDownloadOffersRetry() throws Exception {
		fx = new EditFixture("101");
		Robolectric.buildActivity(EditBgActivity.class, fx.listIntent(EditBgActivity.class, "1")).setup();
		ArrayList<ScreenAssembly> online = AssemblyCache.getInstance().getOnlineAssemblies("1");
		EditFixture.waitFor(() -> online.size() == 12);
		ScreenAssembly picked = online.get(2);
		String url = picked.getResource();
		picked.setResource(fx.server.url() + "/res/none/none.zip"); // the server has no such file
		EditBgChooseActivity choose = Robolectric.buildActivity(EditBgChooseActivity.class, fx.chooseIntent(EditBgChooseActivity.class, picked)).setup().get();
		EditFixture.waitFor(() -> !choose.isAnimating());
		assertNull(choose.backgroundView); // no preview: the retry text stays
		assertEquals(View.VISIBLE, choose.downloadProgress.getVisibility());
		assertTrue(!new File(picked.getResourcePath()).exists());

		picked.setResource(url);
		choose.downloadProgress.performClick(); // retry
		EditFixture.waitFor(() -> choose.backgroundView != null);
		assertEquals(View.GONE, choose.downloadProgress.getVisibility());
	}
}
