package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditVoiceTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void soundIsListedDownloadedAndCopiedToUnlockMp3() throws Exception {
		EditFixture fx = new EditFixture("101");
		EditVoiceActivity list = Robolectric.buildActivity(EditVoiceActivity.class, fx.listIntent(EditVoiceActivity.class, "5")).setup().get();
		ArrayList<ScreenAssembly> online = AssemblyCache.getInstance().getOnlineAssemblies("5");
		EditFixture.waitFor(() -> online.size() >= 2);
		ListView listView = list.findViewById(R.id(list, "edit_id_showvoice_listview"));
		EditFixture.waitFor(() -> listView.getWidth() > 0); // a cached list may not be laid out yet

		list.lastTouchX = listView.getWidth() - 1; // row 0, column 1
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		Intent open = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(EditVoiceChooseActivity.class.getName(), open.getComponent().getClassName());
		ScreenAssembly picked = online.get(1);
		assertEquals(picked.getId(), open.getStringExtra("whichId"));

		EditVoiceChooseActivity choose = Robolectric.buildActivity(EditVoiceChooseActivity.class, open).setup().get();
		EditFixture.waitFor(() -> new File(picked.getResourcePath()).exists() && !choose.isAnimating());
		File unlock = new File(ResourcePaths.getEditorDir(fx.context), "unlock.mp3");
		unlock.delete();
		choose.getEditButton().performClick();
		assertEquals(picked.getId(), DataCache.getInstance().getData("5"));
		EditFixture.waitFor(choose::isFinishing);
		assertEquals(new File(picked.getResourcePath()).length(), unlock.length());
		assertEquals(picked, AssemblyDownloader.getInstance().getAssembly("5"));
	}
}
