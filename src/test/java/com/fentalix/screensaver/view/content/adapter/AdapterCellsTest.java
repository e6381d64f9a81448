package com.fentalix.screensaver.view.content.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.MainActivity;
import com.fentalix.screensaver.view.content.activity.PasswordSkinActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditBgActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.screensaver.view.content.activity.edit.EditVoiceActivity;
import com.fentalix.screensaver.view.content.adapter.voice.VoiceGridAdapter;
import com.fentalix.screensaver.view.content.main.DiyView;
import com.fentalix.screensaver.view.content.main.LocalView;
import com.fentalix.screensaver.view.content.main.StarView;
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
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Each shared adapter shows the item of each cell, on the screens that use it. */
@RunWith(RobolectricTestRunner.class)
public class AdapterCellsTest {

	@Rule
	public final Singletons singletons = new Singletons();

	/** The replacement server's picture colours: themes, categories, password skins. */
	public static final Map<String, Integer> COLOURS = Map.ofEntries(
			Map.entry("101", 0x5aa9e6), Map.entry("102", 0x4caf6a), Map.entry("103", 0x8e5cc9), Map.entry("104", 0xf08a5d),
			Map.entry("105", 0x4db6ac), Map.entry("106", 0x5c6bc0), Map.entry("107", 0xffb74d), Map.entry("108", 0x9e9e9e),
			Map.entry("109", 0xa1887f), Map.entry("110", 0x00acc1), Map.entry("111", 0xc9a227), Map.entry("112", 0x263238),
			Map.entry("113", 0xe91e8c), Map.entry("114", 0xfdd835), Map.entry("115", 0xe53935), Map.entry("31", 0x3d8bd9),
			Map.entry("32", 0x3aa55c), Map.entry("33", 0x7b4bc4), Map.entry("36", 0xe8743b), Map.entry("701", 0x3d8bd9),
			Map.entry("702", 0xf08a5d));

	@Before
	public void setUp() throws Exception {
		TestServer.use();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 8000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The centre colour of the picture an image cell shows, 0 while it has none. */
	static int shown(View cell) {
		Drawable d = ((ImageView) cell).getDrawable();
		if (!(d instanceof BitmapDrawable)) {
			return 0;
		}
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xffffff;
	}

	/** Waits until the cell shows the colour (within RGB_565 steps). */
	public static void assertShows(int colour, View row, String id) throws InterruptedException {
		View cell = row.findViewById(R.id(row.getContext(), id));
		await(() -> {
			int c = shown(cell);
			for (int s = 0; s < 24; s += 8) {
				if (Math.abs((c >> s & 0xff) - (colour >> s & 0xff)) > 8) {
					return false;
				}
			}
			return true;
		});
	}

	static int visibility(View row, String id) {
		return row.findViewById(R.id(row.getContext(), id)).getVisibility();
	}

	/** The adapter of the first list or grid under root that holds one of this class. */
	static ListAdapter adapter(View root, Class<?> type) {
		if (root instanceof AdapterView) {
			Object a = ((AdapterView<?>) root).getAdapter();
			a = a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
			if (type.isInstance(a)) {
				return (ListAdapter) a;
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				ListAdapter a = adapter(((ViewGroup) root).getChildAt(i), type);
				if (a != null) {
					return a;
				}
			}
		}
		return null;
	}

	/** The home: tabs in order, themes in rows of three, category icons; the local grid after its tile. */
	@Test
	public void mainTabsShowEachItemInItsCell() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		View root = main.getWindow().getDecorView();
		ViewPager pager = (ViewPager) root.findViewById(R.id(main, "fragment_viewPager"));
		Class<?>[] tabs = {StarView.class, DiyView.class, LocalView.class};
		for (int i = 0; i < 3; i++) {
			pager.setCurrentItem(i, false);
			for (int c = 0; c < pager.getChildCount(); c++) {
				View page = pager.getChildAt(c);
				if (page.getLeft() == pager.getScrollX()) {
					assertTrue(tabs[i].isInstance(page));
				}
			}
		}
		pager.setCurrentItem(0, false);

		await(() -> adapter(root, LSAdapter.class) != null && adapter(root, LSAdapter.class).getCount() > 0);
		LSAdapter home = (LSAdapter) adapter(root, LSAdapter.class);
		ListView homeList = (ListView) root.findViewById(R.id(main, "main_star_list_resource"));
		View row = home.getView(0, null, homeList);
		String[] pics = {"item_pic", "item_pic2", "item_pic3"};
		for (int i = 0; i < 3; i++) {
			CommonResource r = (CommonResource) home.getItem(i);
			assertShows(COLOURS.get(r.getResourceId()), row, pics[i]);
			assertEquals(String.valueOf(r.getLike()), ((TextView) row.findViewById(R.id(main, "item_ls_text_like_" + (i + 1)))).getText().toString());
		}
		// A refresh (the error view's button) after the themes came loads them again, into a new list.
		main.sendBroadcast(new Intent("screen_web_socket_refresh"));
		await(() -> adapter(root, LSAdapter.class) != home);

		await(() -> adapter(root, HomeIconAdapter.class) != null);
		HomeIconAdapter icons = (HomeIconAdapter) adapter(root, HomeIconAdapter.class);
		assertTrue(icons.getCount() > 1);
		for (int i = 0; i < icons.getCount(); i++) {
			ScreenGroup group = (ScreenGroup) icons.getItem(i);
			assertShows(COLOURS.get(group.getIconUrl().replaceAll(".*/([0-9]+)\\.png", "$1")), icons.getView(i, null, null), "home_icon_image");
		}

		pager.setCurrentItem(2, false);
		await(() -> adapter(root, LocalResourceAdapter.class) != null && adapter(root, LocalResourceAdapter.class).getCount() > 0);
		LocalResourceAdapter local = (LocalResourceAdapter) adapter(root, LocalResourceAdapter.class);
		View first = local.getView(0, null, null);
		assertEquals(View.VISIBLE, visibility(first, "item_first_pic"));
		assertEquals(View.GONE, visibility(first, "item_pic"));
		CommonResource r = (CommonResource) local.getItem(0);
		Bitmap small = BitmapFactory.decodeFile(r.getResourceSmallPath());
		assertShows(small.getPixel(small.getWidth() / 2, small.getHeight() / 2) & 0xffffff, first, "item_pic2");
		assertEquals(local.getRealCount() > 1 ? View.VISIBLE : View.INVISIBLE, visibility(first, "item_gridview_wallpaper_relative3"));
	}

	/** A tap on a cell of the home list, laid out at 480 x 800, opens the theme that the cell shows. */
	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void tapOnAHomeCellOpensItsTheme() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		View root = main.getWindow().getDecorView();
		await(() -> adapter(root, LSAdapter.class) != null && adapter(root, LSAdapter.class).getCount() > 0);
		LSAdapter home = (LSAdapter) adapter(root, LSAdapter.class);
		ListView list = (ListView) root.findViewById(R.id(main, "main_star_list_resource"));
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		String[] pics = {"item_pic", "item_pic2", "item_pic3"};
		for (int i = 0; i < 3; i++) {
			View cell = row.findViewById(R.id(main, pics[i]));
			int[] at = new int[2], from = new int[2];
			cell.getLocationInWindow(at);
			list.getLocationInWindow(from);
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
					at[0] - from[0] + cell.getWidth() / 2, at[1] - from[1] + cell.getHeight() / 2, 0));
			list.performItemClick(row, list.getHeaderViewsCount(), 0);
			Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
			assertEquals(((CommonResource) home.getItem(i)).getResourceId(), detail.getStringExtra("comResourcePosition"));
		}
	}

	/** A tap on the home list's header, above the theme rows, opens no theme. */
	@Test
	public void tapOnTheHomeHeaderOpensNothing() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		intent.putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		View root = main.getWindow().getDecorView();
		await(() -> adapter(root, LSAdapter.class) != null && adapter(root, LSAdapter.class).getCount() > 0);
		ListView list = (ListView) root.findViewById(R.id(main, "main_star_list_resource"));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertNull(Shadows.shadowOf(main).getNextStartedActivity());
	}

	/** The password-skin grid: the DIY tile, then each skin with the check mark on the chosen one. */
	@Test
	public void skinGridShowsEachSkinAfterTheDiyTile() throws Exception {
		SettingsStore.putSetting(RuntimeEnvironment.getApplication(), "password_skin", "702");
		PasswordSkinActivity screen = Robolectric.buildActivity(PasswordSkinActivity.class).setup().get();
		ArrayList<ScreenAssembly> skins = AssemblyCache.getInstance().getOnlineAssemblies("4");
		await(() -> skins.size() == 2);
		ListView list = (ListView) screen.findViewById(R.id(screen, "edit_id_showskin_listview"));
		BackgroundAdapter grid = (BackgroundAdapter) adapter(list, BackgroundAdapter.class);
		assertEquals(1, grid.getCount());
		View row = grid.getView(0, null, list);
		assertEquals(View.VISIBLE, visibility(row, "bg_item_first_image1"));
		assertEquals(View.GONE, visibility(row, "bg_item_image_show1"));
		assertShows(COLOURS.get(skins.get(0).getId()), row, "bg_item_image_show2");
		assertShows(COLOURS.get(skins.get(1).getId()), row, "bg_item_image_show3");
		assertEquals("702".equals(skins.get(0).getId()) ? View.VISIBLE : View.GONE, visibility(row, "image_choose2"));
		assertEquals("702".equals(skins.get(1).getId()) ? View.VISIBLE : View.GONE, visibility(row, "image_choose3"));
	}

	/** The editor: each part row with its own name; the sound grid two names a row; the background grid its pictures. */
	@Test
	public void editorListsShowEachPartInItsCell() throws Exception {
		EditFixture fx = new EditFixture("101");
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, new Intent(fx.context, EditActivity.class)
				.putExtra("edit_commonresource", fx.resource)).setup().get();
		EditFixture.waitFor(() -> adapter(edit.getWindow().getDecorView(), EditAllAdapter.class) != null);
		EditAllAdapter parts = (EditAllAdapter) adapter(edit.getWindow().getDecorView(), EditAllAdapter.class);
		for (int i = 0; i < parts.getCount(); i++) {
			ScreenAssembly part = (ScreenAssembly) parts.getItem(i);
			part.setResourceName("file " + i);
			View row = parts.getView(i, i > 0 ? parts.getView(i - 1, null, null) : null, null); // a recycled row
			assertEquals(edit.getString(R.string(edit, "edit_part_" + part.getClassId())), // the theme's parts come unnamed: the name of the part
					((TextView) row.findViewById(R.id(edit, "edit_all_item_name"))).getText().toString());
			boolean text = part.getClassId().equals("5") || part.getClassId().equals("7");
			assertEquals(text ? View.VISIBLE : View.GONE, visibility(row, "edit_all_item_text"));
			if (part.getClassId().equals("5")) {
				assertEquals(part.getResourceName(), ((TextView) row.findViewById(R.id(edit, "edit_all_item_text"))).getText().toString());
			}
			assertEquals(part.getClassId().equals("5") ? View.GONE : View.VISIBLE, visibility(row, "edit_all_item_image"));
		}

		EditVoiceActivity voice = Robolectric.buildActivity(EditVoiceActivity.class, fx.listIntent(EditVoiceActivity.class, "5")).setup().get();
		ArrayList<ScreenAssembly> sounds = AssemblyCache.getInstance().getOnlineAssemblies("5");
		EditFixture.waitFor(() -> sounds.size() == 2);
		ListView voiceList = voice.findViewById(R.id(voice, "edit_id_showvoice_listview"));
		View row = adapter(voiceList, VoiceGridAdapter.class).getView(0, null, voiceList);
		assertEquals(sounds.get(0).getResourceName(), ((TextView) row.findViewById(R.id(voice, "edit_voice_text_first"))).getText().toString());
		assertEquals(sounds.get(1).getResourceName(), ((TextView) row.findViewById(R.id(voice, "edit_voice_text_second"))).getText().toString());

		EditBgActivity bg = Robolectric.buildActivity(EditBgActivity.class, fx.listIntent(EditBgActivity.class, "1")).setup().get();
		ArrayList<ScreenAssembly> bgs = AssemblyCache.getInstance().getOnlineAssemblies("1");
		EditFixture.waitFor(() -> bgs.size() == 12);
		ListView bgList = bg.findViewById(R.id(bg, "edit_id_showbg_listview"));
		int h = bgList.getHeaderViewsCount();
		EditFixture.waitFor(() -> { // laid out as the screen's next frame would
			bgList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			bgList.layout(0, 0, 480, 800);
			return bgList.getChildCount() > h + 1;
		});
		// row 0: own photo, the theme's background, then the first online one; row 1 the next three
		assertShows(COLOURS.get("1" + bgs.get(0).getId().substring(1)), bgList.getChildAt(h), "bg_item_image_show3");
		assertShows(COLOURS.get("1" + bgs.get(1).getId().substring(1)), bgList.getChildAt(h + 1), "bg_item_image_show1");
		assertShows(COLOURS.get("1" + bgs.get(3).getId().substring(1)), bgList.getChildAt(h + 1), "bg_item_image_show3");
	}
}
