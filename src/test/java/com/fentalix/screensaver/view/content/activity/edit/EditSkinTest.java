package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.PasswordNumberActivity;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.tool.Broadcasts;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditSkinTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private EditFixture fx;
	private ArrayList<ScreenAssembly> online;

	@Before
	public void setUp() throws Exception {
		fx = new EditFixture("101");
		LockPasswordConfig.getInstance().setPasswordType(null);
	}

	private EditSkinActivity openList() throws Exception {
		EditSkinActivity list = Robolectric.buildActivity(EditSkinActivity.class, fx.listIntent(EditSkinActivity.class, "4")).setup().get();
		online = AssemblyCache.getInstance().getOnlineAssemblies("4");
		EditFixture.waitFor(() -> online.size() == 2);
		return list;
	}

	@Test
	public void listOpensChooserAndRestores() throws Exception {
		EditSkinActivity list = openList();
		ListView listView = list.findViewById(R.id(list, "edit_id_showskin_listview"));
		list.lastTouchX = listView.getWidth() - 1; // row 0, column 2: the first online skin (column 1 is the theme's own)
		listView.performItemClick(null, listView.getHeaderViewsCount(), 0);
		Intent choose = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(EditSkinChooseActivity.class.getName(), choose.getComponent().getClassName());
		assertEquals(online.get(0).getId(), choose.getStringExtra("whichId"));

		DataCache.getInstance().putData("4", online.get(0).getId());
		list.findViewById(R.id(list, "edit_id_showskin_oriimage")).performClick();
		assertNull(DataCache.getInstance().getData("4"));
		assertTrue(Broadcasts.sent().stream().anyMatch(i -> "edit_allview_change".equals(i.getAction())));
	}

	@Test
	public void chooseDownloadsUnzipsShowsKeyboardAndApplies() throws Exception {
		SettingsStore.getInstance(fx.context).putString("lock_password_group", "lock_password_number");
		openList();
		ScreenPasswordSkin picked = (ScreenPasswordSkin) online.get(1);
		EditSkinChooseActivity choose = Robolectric.buildActivity(EditSkinChooseActivity.class, fx.chooseIntent(EditSkinChooseActivity.class, picked)).setup().get();
		EditFixture.waitFor(() -> choose.successLayout.getVisibility() == View.VISIBLE);
		assertEquals(10, picked.getNumberSkin().getButtons().size());
		assertEquals("输入密码", picked.getNumberSkin().getPromptText().getNormalText());
		assertTrue(((ViewGroup) choose.findViewById(R.id(choose, "edit_choose_skin_password"))).getChildCount() > 0);

		choose.getEditButton().performClick(); // the skin is applied on the save thread
		EditFixture.waitFor(() -> picked.getId().equals(AssemblyDownloader.getInstance().getAssembly("4").getId())
				&& fx.resource.getAssemblys().contains(AssemblyDownloader.getInstance().getAssembly("4")));
	}

	@Test
	public void previewSetsPinThenApplies() throws Exception {
		openList();
		ScreenAssembly picked = online.get(0);
		LockPasswordConfig.getInstance().setPasswordType("lock_password_number");
		Intent intent = new Intent(fx.context, EditSkinPreviewActivity.class);
		intent.putExtra("edit_assembly", picked);
		intent.putExtra("edit_commonresource", fx.resource);
		intent.putExtra("edit_password_type", "lock_password_number");
		EditSkinPreviewActivity preview = Robolectric.buildActivity(EditSkinPreviewActivity.class, intent).setup().get();
		EditFixture.waitFor(() -> preview.passwordLayout.getVisibility() == View.VISIBLE);

		preview.findViewById(R.id(preview, "edit_skin_preview_btmlayout")).performClick();
		ShadowActivity shadow = Shadows.shadowOf(preview);
		ShadowActivity.IntentForResult set = shadow.getNextStartedActivityForResult();
		assertEquals(PasswordNumberActivity.class.getName(), set.intent.getComponent().getClassName());
		assertEquals(1, set.intent.getIntExtra("edit_from_edit_skin", 0));
		shadow.receiveResult(set.intent, 100, null);
		assertEquals(picked.getId(), DataCache.getInstance().getData("4"));
		assertEquals(picked.getId(), AssemblyDownloader.getInstance().getAssembly("4").getId());
		assertEquals(EditActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}
}
