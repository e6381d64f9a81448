package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.controler.content.editor.LockPasswordConfig;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.activity.edit.EditBgActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.screensaver.view.content.activity.edit.EditSkinActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditVoiceActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditWpActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.view.tools.settings.SettingsStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The parts editor of a downloaded theme, opened with the theme as its edit screens pass it. */
@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private EditFixture fx;
	private EditActivity edit;

	private void open() throws Exception {
		fx = new EditFixture("101");
		Intent intent = new Intent(fx.context, EditActivity.class).putExtra("edit_commonresource", fx.resource);
		edit = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
		EditFixture.waitFor(() -> edit.contentLayout.getVisibility() == View.VISIBLE);
	}

	/** Taps the row of the part of this class and returns the screen it opened. */
	private Intent tap(ListView list, String classId) {
		click(list, classId);
		return Shadows.shadowOf(edit).getNextStartedActivity();
	}

	private static void click(ListView list, String classId) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((ScreenAssembly) list.getAdapter().getItem(i)).getClassId().equals(classId)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no row of class " + classId);
	}

	private static void assertScreen(Class<?> screen, Intent intent, String classId) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(classId, ((ScreenAssembly) intent.getParcelableExtra("edit_assembly")).getClassId());
		assertEquals("101", ((CommonResource) intent.getParcelableExtra("edit_commonresource")).getResourceId());
	}

	/** A theme's parts as the app builds them from its switchers: each row is named by its part. */
	@Test
	public void rowsNameTheirParts() throws Exception {
		edit = EditFixture.openEditor();
		assertEquals(Arrays.asList(part("2"), part("1"), part("5")), names(edit.traitList));
		assertEquals(Arrays.asList(part("3"), part("4")), names(edit.commonList));
	}

	private String part(String classId) {
		return edit.getString(R.string(edit, "edit_part_" + classId));
	}

	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id(list.getContext(), "edit_all_item_name"))).getText().toString());
		}
		return names;
	}

	/** Themes downloaded as their detail screen downloads them: the parts editor lists their parts at once. */
	@Test
	public void rowsShowRightAfterTheDownload() throws Exception {
		TestServer.use().editableTheme("102");
		android.content.Context context = RuntimeEnvironment.getApplication();
		ScreenSaverManager manager = ScreenSaverManager.getInstance(context);
		int[] listed = {0};
		DownloadListener done = new DownloadListener() {
			public void onStart() {
			}

			public void onResult(String key, String status) {
				listed[0]++;
			}
		};
		manager.loadDiySquare(done, 0, 36);
		manager.loadResourcesByKeyword("蓝色", 0, 36, done);
		EditFixture.waitFor(() -> listed[0] == 2);
		for (String id : new String[] {"102", "101"}) {
			CommonResource theme = manager.getResourceById(id);
			manager.addResource(theme);
			EditFixture.waitFor(() -> "downloaded".equals(theme.isResourceCanUse()));
			edit = Robolectric.buildActivity(EditActivity.class, new Intent(context, EditActivity.class).putExtra("edit_commonresource", theme)).setup().get();
			EditFixture.waitFor(() -> edit.contentLayout.getVisibility() == View.VISIBLE);
			assertEquals("102".equals(id) ? Arrays.asList("2", "1", "5") : Arrays.asList("5"), classes(edit.traitList));
			assertEquals(Arrays.asList("3", "4"), classes(edit.commonList));
			// the theme's own parts: its background picture (102 is green) and its own unlock sound
			if ("102".equals(id)) {
				View bg = edit.traitList.getAdapter().getView(1, null, edit.traitList);
				assertEquals(0xff4caf6a, ((BitmapDrawable) ((ImageView) bg.findViewById(R.id(edit, "edit_all_item_image"))).getDrawable()).getBitmap().getPixel(0, 0));
			}
			View sound = edit.traitList.getAdapter().getView(edit.traitList.getAdapter().getCount() - 1, null, edit.traitList);
			assertEquals(edit.getString(R.string(edit, "edit_default_sound")), ((TextView) sound.findViewById(R.id(edit, "edit_all_item_text"))).getText().toString());
		}
	}

	private static List<String> classes(ListView list) {
		List<String> classes = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			classes.add(((ScreenAssembly) list.getAdapter().getItem(i)).getClassId());
		}
		return classes;
	}

	@Test
	public void rowsOpenTheirEditScreens() throws Exception {
		open();
		assertEquals("theme 101", ((TextView) edit.findViewById(R.id(edit, "edit_main_title_text"))).getText().toString());
		assertEquals(3, edit.traitList.getAdapter().getCount());
		assertEquals(2, edit.commonList.getAdapter().getCount());
		assertScreen(EditBgActivity.class, tap(edit.traitList, "1"), "1");
		assertScreen(EditVoiceActivity.class, tap(edit.traitList, "5"), "5");
		// The head image is picked from the gallery first.
		click(edit.traitList, "2");
		ShadowActivity.IntentForResult pick = Shadows.shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(21, pick.requestCode);
		assertScreen(EditWpActivity.class, tap(edit.commonList, "3"), "3");
	}

	@Test
	public void passwordRowAsksForTheTypeOnlyWithoutALock() throws Exception {
		open();
		Intent type = tap(edit.commonList, "4");
		assertScreen(PasswordTypeActivity.class, type, "4");
		PasswordTypeActivity types = Robolectric.buildActivity(PasswordTypeActivity.class, type).setup().get();
		types.findViewById(R.id(types, "passwordtype_layout3")).performClick();
		Intent skin = Shadows.shadowOf(types).getNextStartedActivity();
		assertScreen(EditSkinActivity.class, skin, "4");
		assertEquals("edit_password_number", skin.getStringExtra("edit_password_type"));
		assertEquals("lock_password_number", LockPasswordConfig.getInstance().getPasswordType());
		types.findViewById(R.id(types, "passwordtype_layout2")).performClick();
		assertEquals("edit_password_nine", Shadows.shadowOf(types).getNextStartedActivity().getStringExtra("edit_password_type"));
		assertEquals("lock_password_nine", LockPasswordConfig.getInstance().getPasswordType());

		SettingsStore.getInstance(fx.context).putString("lock_password_group", "lock_password_nine");
		assertScreen(EditSkinActivity.class, tap(edit.commonList, "4"), "4");
	}
}
