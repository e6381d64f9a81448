package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.graphics.BitmapFactory;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.ScreenPasswordSkin;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.screensaver.view.content.userdefind.activity.EditPWBtnBg;
import com.fentalix.screensaver.view.content.userdefind.mask.ScreenshotHolder;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditOutlineTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private EditFixture fx;

	@Before
	public void setUp() throws Exception {
		fx = new EditFixture("101");
		LockPasswordConfig.getInstance().setPasswordType(null);
	}

	@Test
	public void diyEntryPicksOutlineThenButtonBackground() throws Exception {
		EditSkinActivity list = Robolectric.buildActivity(EditSkinActivity.class, fx.listIntent(EditSkinActivity.class, "4")).setup().get();
		ListView skins = list.findViewById(R.id(list, "edit_id_showskin_listview"));
		list.lastTouchX = 0; // row 0, column 0: the DIY entry
		skins.performItemClick(null, skins.getHeaderViewsCount(), 0);
		Intent diy = Shadows.shadowOf(list).getNextStartedActivity();
		assertEquals(EditOutlineActivity.class.getName(), diy.getComponent().getClassName());
		assertEquals("1", AssemblyEditorManager.getInstance(list).getPasswordType()); // the default number lock

		EditOutlineActivity outline = Robolectric.buildActivity(EditOutlineActivity.class, diy).setup().get();
		ArrayList<AssemblyPart> parts = AssemblyCache.getInstance().getOnlineParts("6");
		EditFixture.waitFor(() -> parts.size() == 2);
		outline.listView.performItemClick(null, 0, 0); // row 0, column 0
		EditFixture.waitFor(() -> Shadows.shadowOf(outline).peekNextStartedActivity() != null);
		Intent next = Shadows.shadowOf(outline).getNextStartedActivity();
		assertEquals(EditPWBtnBg.class.getName(), next.getComponent().getClassName());
		assertEquals(parts.get(0).getId(), DataCache.getInstance().getData("6"));
		assertNotNull(ScreenshotHolder.getInstance().getMask());
		PartOutLine applied = ((ScreenPasswordSkin) AssemblyEditorManager.getInstance(outline).getCurrentAssembly()).getNumberSkin().getPartOutLine();
		assertNotNull(BitmapFactory.decodeFile(applied.getPictureNormal())); // the foregrounds land in the skin's own folder
		assertNotNull(BitmapFactory.decodeFile(applied.getInputImage()));
		android.graphics.Bitmap onTop = BitmapFactory.decodeFile(applied.getPictureOutLineMask());
		assertEquals(0, onTop.getPixel(onTop.getWidth() / 2, onTop.getHeight() / 2) >>> 24); // the outline drawn over each key leaves it visible

		EditPWBtnBg buttons = Robolectric.buildActivity(EditPWBtnBg.class, next).setup().get();
		assertNotNull(buttons.getWindow().getDecorView());
	}

	@Test
	public void offlineWithoutLocalOutlinesShowsTheDisconnectView() throws Exception {
		EditSkinActivity list = Robolectric.buildActivity(EditSkinActivity.class, fx.listIntent(EditSkinActivity.class, "4")).setup().get();
		ListView skins = list.findViewById(R.id(list, "edit_id_showskin_listview"));
		list.lastTouchX = 0; // the DIY entry
		skins.performItemClick(null, skins.getHeaderViewsCount(), 0);
		Intent diy = Shadows.shadowOf(list).getNextStartedActivity();
		ConnectivityManager cm = (ConnectivityManager) fx.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		EditOutlineActivity outline = Robolectric.buildActivity(EditOutlineActivity.class, diy).setup().get();
		View disconnect = outline.findViewById(R.id(outline, "edit_outline_netdisconnect"));
		EditFixture.waitFor(() -> disconnect.getVisibility() == View.VISIBLE);
		assertEquals(0, AssemblyCache.getInstance().getLocalParts("6").size());
	}
}
