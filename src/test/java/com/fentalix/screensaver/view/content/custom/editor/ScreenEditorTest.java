package com.fentalix.screensaver.view.content.custom.editor;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;
import com.fentalix.view.tools.anim.modules.BaseModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The DIY editor as the home's DIY button and the detail screen's edit button open it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEditorTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
		// The part-type cache lives as long as the process; each test starts with none.
		com.fentalix.screensaver.controler.content.editor.AssemblyCache.getInstance().getAssemblyTypes().clear();
		com.fentalix.screensaver.controler.content.editor.AssemblyCache.getInstance().getCachedAssemblyTypes().clear();
	}

	@org.junit.After
	public void tearDown() {
		// A failed test leaves its editor open; the next one must not find it.
		if (ScreenEditor.getInstance() != null) {
			ScreenEditor.getInstance().destroy();
		}
	}

	static boolean waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 8000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	/** Opens the DIY editor as the home's DIY button does and waits for its template and part types. */
	public static ActivityController<DIYEditorActivity> openFromHome() throws Exception {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), com.fentalix.screensaver.view.content.activity.MainActivity.class);
		com.fentalix.screensaver.view.content.activity.MainActivity main = Robolectric.buildActivity(
				com.fentalix.screensaver.view.content.activity.MainActivity.class, start.putExtra("com.from.class", "welcome_activity")).setup().get();
		main.findViewById(R.id(main, "home_temp_diy")).performClick();
		ActivityController<DIYEditorActivity> c = Robolectric.buildActivity(DIYEditorActivity.class,
				org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()).setup();
		final ScreenEditor editor = ScreenEditor.getInstance();
		assertTrue(waitFor(() -> editor.ready && editor.waitDialog == null && editor.moduleParams.size() == editor.modules.getModules().size()));
		return c;
	}

	static void touch(android.view.View v, int action, int x, int y) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** Taps the preview at a point: the part there is selected and its frame and tools are drawn. */
	public static void select(int x, int y) {
		ScreenEditor editor = ScreenEditor.getInstance();
		touch(editor.previewView, android.view.MotionEvent.ACTION_DOWN, x, y);
		touch(editor.previewView, android.view.MotionEvent.ACTION_UP, x, y);
		drawFrame();
	}

	/** Draws the selected part's frame and tools, which places the tools. */
	static void drawFrame() {
		android.view.View overlay = ScreenEditor.getInstance().controlView.getView();
		overlay.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
	}

	/** Taps a type's tag in the panel, then its part at an index (four to a row): the part is added and selected. */
	public static void addPart(ActivityController<DIYEditorActivity> c, String typeId, int index) throws Exception {
		DIYEditorActivity a = c.get();
		android.widget.GridView tags = ((com.fentalix.view.tools.view.HorizontalDoubleGridView) a.findViewById(R.id(a, "edit_tags_gridview"))).getGrid();
		for (int i = 0; i < tags.getAdapter().getCount(); i++) {
			if (((com.fentalix.screensaver.controler.content.editor.CustomAssemblyType) tags.getAdapter().getItem(i)).getId().equals(typeId)) {
				tags.performItemClick(null, i, 0);
			}
		}
		final ListView parts = a.findViewById(R.id(a, "edit_tags_list_resource"));
		assertTrue(waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getCount() > 0 && ((com.fentalix.screensaver.controler.content.editor.ScreenAssembly)
				((android.widget.HeaderViewListAdapter) parts.getAdapter()).getWrappedAdapter().getItem(0)).getId().startsWith(typeId)));
		final ScreenEditor editor = ScreenEditor.getInstance();
		final Object before = editor.controlView.module;
		touch(parts, android.view.MotionEvent.ACTION_DOWN, a.getWindowManager().getDefaultDisplay().getWidth() / 4 * (index % 4) + 10, 10);
		parts.performItemClick(null, index / 4, 0);
		assertTrue(waitFor(() -> editor.controlView.module != null && editor.controlView.module != before
				&& typeId.equals(editor.moduleParams.get(editor.controlView.module).getId())));
		drawFrame();
	}

	/** Taps the tool that sits on a corner of the selected part's frame. */
	public static void tapTool(boolean right, boolean bottom) {
		ModuleEditor e = ScreenEditor.getInstance().controlView;
		int x = (int) (right ? e.bounds.right : e.bounds.left);
		int y = (int) (bottom ? e.bounds.bottom : e.bounds.top);
		touch(e.getView(), android.view.MotionEvent.ACTION_DOWN, x, y);
		touch(e.getView(), android.view.MotionEvent.ACTION_UP, x, y);
	}

	/** Saves a new DIY under a name; returns the detail screen's intent that the save opens. */
	public static Intent saveAs(ActivityController<DIYEditorActivity> c, String title) throws Exception {
		Thread.sleep(850); // taps closer than 800 ms apart are dropped as double taps
		c.get().findViewById(R.id(c.get(), "edit_tags_gridview_save")).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		((android.widget.EditText) dialog.findViewById(R.id(c.get(), "uploadname_name"))).setText(title);
		dialog.findViewById(R.id(c.get(), "uploadname_upload")).performClick();
		assertTrue(waitFor(() -> c.get().isFinishing()));
		Intent detail = org.robolectric.Shadows.shadowOf(c.get()).getNextStartedActivity();
		c.pause().stop().destroy();
		return detail;
	}

	@Test
	public void newDiyOpensTheTemplateAndLoadsThePartTypes() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYEditorActivity.class);
		ActivityController<DIYEditorActivity> c = Robolectric.buildActivity(DIYEditorActivity.class, intent).setup();
		final ScreenEditor editor = ScreenEditor.getInstance();
		assertTrue(waitFor(() -> editor.ready && editor.waitDialog == null));
		// The background and the slide that unlocks, each bound to its part type.
		assertEquals(2, editor.modules.getModules().size());
		assertEquals("1", editor.moduleParams.get(editor.getFirstModule()).getFixedType());
		assertEquals("14", editor.moduleParams.get(editor.modules.getModules().get(1)).getFixedType());
		final ListView parts = c.get().findViewById(R.id(c.get(), "edit_tags_list_resource"));
		assertTrue(waitFor(() -> parts.getAdapter() != null && parts.getAdapter().getCount() > 0));
		// A tap on the first part (a background, type "5": only one) downloads it and swaps the old one.
		String diy = com.fentalix.screensaver.controler.content.ResourcePaths.getDiyDir(c.get());
		assertTrue(new java.io.File(diy + "bg_group/0.jpg").exists());
		parts.performItemClick(null, 0, 0);
		parts.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> editor.moduleParams.size() == 2
				&& editor.moduleParams.keySet().stream().anyMatch(m -> "diybg1101".equals(m.getFolder()))));
		assertTrue(new java.io.File(diy + "diybg1101/0.png").exists());
		assertFalse(new java.io.File(diy + "bg_group").exists());
		c.pause().stop().destroy();
		assertFalse(new java.io.File(diy).exists());
	}

	@Test
	public void saveOfANewDiyAsksANameAndOpensItsDetail() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		com.lf.mm.control.profile.UserInfoManager.getInstance(app)
				.saveUserInfo(new org.json.JSONObject("{\"user_id\":\"7\",\"name\":\"tester\"}"));
		ActivityController<DIYEditorActivity> c = Robolectric.buildActivity(DIYEditorActivity.class,
				new Intent(app, DIYEditorActivity.class)).setup();
		final ScreenEditor editor = ScreenEditor.getInstance();
		assertTrue(waitFor(() -> editor.ready && editor.waitDialog == null));
		Thread.sleep(850); // taps closer than 800 ms apart are dropped as double taps
		c.get().findViewById(R.id(app, "edit_tags_gridview_save")).performClick();
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.EditText name = dialog.findViewById(R.id(app, "uploadname_name"));
		android.view.View upload = dialog.findViewById(R.id(app, "uploadname_upload"));
		// Only letters, digits and Chinese make a name.
		name.setText("my lock!");
		upload.performClick();
		assertEquals("含有非法字符，请重输", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		name.setText("我的锁屏1");
		upload.performClick();
		assertTrue(waitFor(() -> c.get().isFinishing()));
		assertTrue(editor.waitDialog == null);
		Intent detail = org.robolectric.Shadows.shadowOf(c.get()).getNextStartedActivity();
		assertEquals("com.fentalix.screensaver.view.content.detail.DetailBroadCast", detail.getComponent().getClassName());
		assertEquals("7", detail.getStringExtra("comResourceType"));
		String id = detail.getStringExtra("comResourcePosition");
		com.fentalix.screensaver.controler.content.CommonResource saved = (com.fentalix.screensaver.controler.content.CommonResource)
				com.fentalix.screensaver.controler.content.ResourceCache.getInstance(app).getResourceMap().get(id);
		assertEquals("我的锁屏1", saved.getResourceTitle());
		assertTrue(new java.io.File(saved.getResourcePath()).length() > 0);
		assertTrue(com.fentalix.screensaver.controler.content.ResourceCache.getInstance(app).getCachedGroupList("7").contains(saved));
		c.pause().stop().destroy();

		// The detail screen's edit button reopens it; its part record comes back from id_connection.xml,
		// and a save writes it in place, under its name, with no name dialog and no detail screen.
		Intent edit = new Intent(app, DIYEditorActivity.class);
		edit.putExtra("diy_load_ss_id", id);
		edit.putExtra("diy_load_path", saved.getResourcePath());
		ActivityController<DIYEditorActivity> e = Robolectric.buildActivity(DIYEditorActivity.class, edit).setup();
		final ScreenEditor editor2 = ScreenEditor.getInstance();
		assertTrue(waitFor(() -> editor2.ready && editor2.waitDialog == null));
		assertEquals("1", editor2.moduleParams.get(editor2.getFirstModule()).getFixedType());
		new java.io.File(saved.getResourcePath()).delete();
		Thread.sleep(850);
		e.get().findViewById(R.id(app, "edit_tags_gridview_save")).performClick();
		assertTrue(waitFor(() -> e.get().isFinishing()));
		assertEquals(null, org.robolectric.Shadows.shadowOf(e.get()).getNextStartedActivity());
		assertTrue(new java.io.File(saved.getResourcePath()).length() > 0);
		assertEquals("我的锁屏1", saved.getResourceTitle());
		e.pause().stop().destroy();
	}

	@Test
	public void offlineWithNoCachedPartTypesAsksForTheNetworkAndRetries() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		com.fentalix.screensaver.controler.content.ResourcePaths.getDiyDir(app);
		com.lf.mm.control.money.PushUtils.deleteRecursively(new java.io.File(com.lf.mm.control.money.PushUtils.getCustomTypeRoot()));
		ActivityController<DIYEditorActivity> c = Robolectric.buildActivity(DIYEditorActivity.class,
				new Intent(app, DIYEditorActivity.class)).setup();
		assertTrue(waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
				&& org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id(app, "dailog_secondbtn")) != null));
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		android.widget.TextView title = dialog.findViewById(R.id(app, "dialog_title"));
		assertEquals(app.getString(R.string(app, "network_connections_check")), title.getText().toString());
		// Refresh, once the network is back, loads the part types and the editor opens.
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(online);
		dialog.findViewById(R.id(app, "dailog_secondbtn")).performClick();
		assertFalse(dialog.isShowing());
		final ScreenEditor editor = ScreenEditor.getInstance();
		assertTrue(waitFor(() -> editor.ready && editor.waitDialog == null
				&& editor.moduleParams.get(editor.getFirstModule()) != null));
		assertEquals("1", editor.moduleParams.get(editor.getFirstModule()).getFixedType());
		c.pause().stop().destroy();
	}

	/** The lock screen that appliedLockScreen brought up. */
	static com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity lockScreen;

	/** Applies a saved DIY from the detail screen that its save opened; the lock screen that screen off then brings up. */
	static java.util.List<BaseModule> appliedLockScreen(Intent detail) throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		com.fentalix.screensaver.view.content.detail.DetailBroadCast d = Robolectric.buildActivity(
				com.fentalix.screensaver.view.content.detail.DetailBroadCast.class, detail).setup().get();
		Thread.sleep(850);
		d.findViewById(R.id(app, "spdetail_layout_bottom_center")).performClick();
		assertTrue(waitFor(() -> com.fentalix.tool.Broadcasts.sent().stream().anyMatch(i -> "screen_set_finish".equals(i.getAction()))));
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		ShadowLooper.idleMainLooper();
		com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity lock = lockScreen = Robolectric.buildActivity(
				com.fentalix.screensaver.view.saver.extend.ScreenSaverActivity.class,
				org.robolectric.Shadows.shadowOf(app).getNextStartedActivity()).setup().get();
		return com.fentalix.screensaver.view.saver.SaverManager.getInstance(lock).getModules();
	}

	static void signIn() throws Exception {
		com.lf.mm.control.profile.UserInfoManager.getInstance(RuntimeEnvironment.getApplication())
				.saveUserInfo(new org.json.JSONObject("{\"user_id\":\"7\",\"name\":\"tester\"}"));
	}

	static BaseModule saved(java.util.List<BaseModule> modules, String folder) {
		for (BaseModule m : modules) {
			if (m.getFolder().startsWith(folder)) {
				return m;
			}
		}
		return null;
	}

	static void drag(android.view.View v, int x, int y, int dx, int dy) {
		touch(v, android.view.MotionEvent.ACTION_DOWN, x, y);
		touch(v, android.view.MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
		touch(v, android.view.MotionEvent.ACTION_MOVE, x + dx, y + dy);
		touch(v, android.view.MotionEvent.ACTION_UP, x + dx, y + dy);
	}

	/** Opens the selected part's attribute tools from its frame's bottom-left tool, unless open; the tool of a class. */
	static <T> T attributeTool(Class<T> type) throws Exception {
		if (!ScreenEditor.getInstance().controlView.menuShown) {
			tapTool(false, true); // a second tap would hide them again
		}
		waitFor(() -> false);
		for (Object tool : ScreenEditor.getInstance().controlView.toolList) {
			if (type.isInstance(tool)) {
				return type.cast(tool);
			}
		}
		return null;
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void selectedPartsDrawTheirToolsThatDeleteTurnAndResizeThem() throws Exception {
		signIn();
		ActivityController<DIYEditorActivity> c = openFromHome();
		final ScreenEditor editor = ScreenEditor.getInstance();
		android.view.View failed = c.get().findViewById(R.id(c.get(), "edit_tags_text_list_fail"));
		assertEquals(android.view.View.GONE, failed.getVisibility());
		// Each part tapped in the list is selected and drawn in its frame with its tools (the editor's own
		// text, then the server's).
		addPart(c, "7", 0);
		BaseModule turned = editor.controlView.module;
		addPart(c, "7", 1);
		BaseModule deleted = editor.controlView.module;
		assertEquals(android.view.View.GONE, failed.getVisibility());
		tapTool(false, false);
		assertEquals(null, editor.controlView.module);
		assertFalse(editor.modules.getModules().contains(deleted) || editor.moduleParams.containsKey(deleted));
		// The corner tool drawn out along the diagonal grows the other part, drawn across it turns it.
		select(240, 480);
		assertEquals(turned, editor.controlView.module);
		ModuleEditor e = editor.controlView;
		int height = (int) turned.getBounds().height();
		drag(e.getView(), (int) e.bounds.right, (int) e.bounds.bottom, 30, 30);
		assertTrue(turned.getBounds().height() > height);
		height = (int) turned.getBounds().height();
		drawFrame();
		drag(e.getView(), (int) e.bounds.right, (int) e.bounds.bottom, -80, 60);
		assertTrue(turned.getAngle() != 0);
		drawFrame(); // the turned frame and its tools draw in the part's turn
		int angle = turned.getAngle();

		java.util.List<BaseModule> lock = appliedLockScreen(saveAs(c, "文字"));
		assertEquals(null, saved(lock, "text7001"));
		assertEquals(height, (int) saved(lock, "text_local").getBounds().height());
		assertEquals(angle, saved(lock, "text_local").getAngle());
	}

	/** Picks a colour on the colour tool's bar, shown inside the window, at a fraction of its width. */
	static void pickColour(float at) throws Exception {
		android.view.View bar = attributeTool(com.fentalix.screensaver.view.content.custom.toolview.ColorEditView.class).getView()
				.findViewById(R.id(RuntimeEnvironment.getApplication(), "color_bar_color_layout"));
		int[] on = new int[2];
		bar.getLocationOnScreen(on);
		assertTrue(bar.isShown() && bar.getHeight() > 0 && on[1] + bar.getHeight() <= bar.getRootView().getHeight());
		touch(bar, android.view.MotionEvent.ACTION_DOWN, 0, 0);
		touch(bar, android.view.MotionEvent.ACTION_MOVE, (int) (bar.getWidth() * at), 0);
		touch(bar, android.view.MotionEvent.ACTION_UP, (int) (bar.getWidth() * at), 0);
	}

	/** The colour that a part's image shows at its middle: its tint once coloured. */
	static int shown(BaseModule group) {
		com.fentalix.view.tools.anim.modules.ImageModule image = (com.fentalix.view.tools.anim.modules.ImageModule)
				((com.fentalix.view.tools.anim.modules.BaseModuleGroup) group).getChildren().get(0);
		android.graphics.Bitmap b = org.robolectric.util.ReflectionHelpers.getField(image, image.isColorized() ? "tintedBitmap" : "bitmap");
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void aColourChosenForAPartShowsInTheEditorAndOnTheLockScreen() throws Exception {
		signIn();
		ActivityController<DIYEditorActivity> c = openFromHome();
		final ScreenEditor editor = ScreenEditor.getInstance();
		addPart(c, "12", 0);
		BaseModule square = editor.controlView.module;
		int orange = shown(square);
		pickColour(0.3f);
		int squareTint = shown(square);
		assertTrue(squareTint != orange && android.graphics.Color.alpha(squareTint) == 255);
		addPart(c, "12", 1);
		BaseModule other = editor.controlView.module;
		int purple = shown(other);
		pickColour(0.8f);
		int otherTint = shown(other);
		assertTrue(otherTint != purple && otherTint != squareTint && android.graphics.Color.alpha(otherTint) == 255);

		java.util.List<BaseModule> lock = appliedLockScreen(saveAs(c, "彩色"));
		assertEquals(squareTint, shown(saved(lock, "deco1201")));
		assertEquals(otherTint, shown(saved(lock, "deco1202")));
	}

	/** The background, once selected and coloured through its tool, goes back under the parts placed before it. */
	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void aSelectedBackgroundGoesBackUnderTheDecorations() throws Exception {
		signIn();
		ActivityController<DIYEditorActivity> c = openFromHome();
		final ScreenEditor editor = ScreenEditor.getInstance();
		addPart(c, "12", 0);
		addPart(c, "12", 1);
		select(440, 60);
		final ModuleEditor e = editor.controlView;
		BaseModule background = e.module;
		assertEquals("1", editor.moduleParams.get(background).getFixedType());
		// Its tool stands in the window: the panel drawn down by its handle uncovers it for a finger's tap.
		android.view.View window = c.get().getWindow().getDecorView();
		final android.view.View panel = c.get().findViewById(R.id(c.get(), "edit_tags_layout_resource"));
		drag(window, 240, panel.getTop() + 5, 0, 240);
		assertTrue(waitFor(() -> panel.getTop() > e.bounds.bottom));
		touch(window, android.view.MotionEvent.ACTION_DOWN, (int) e.bounds.left, (int) e.bounds.bottom);
		touch(window, android.view.MotionEvent.ACTION_UP, (int) e.bounds.left, (int) e.bounds.bottom);
		assertTrue(e.menuShown);
		int blue = shown(background);
		pickColour(0.5f);
		int tint = shown(background);
		assertTrue(tint != blue && android.graphics.Color.alpha(tint) == 255);
		select(120, 500);
		assertEquals("12", editor.moduleParams.get(editor.controlView.module).getId());
		select(440, 60);

		java.util.List<BaseModule> lock = appliedLockScreen(saveAs(c, "背景"));
		assertEquals(0, lock.indexOf(saved(lock, "bg_group")));
		assertEquals(tint, shown(saved(lock, "bg_group")));
		assertTrue(lock.indexOf(saved(lock, "deco1201")) > 0 && lock.indexOf(saved(lock, "deco1202")) > 0);
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void textPartsAreAddedAndTheirTextFontAndGlowToolsChangeThem() throws Exception {
		signIn();
		ActivityController<DIYEditorActivity> c = openFromHome();
		final ScreenEditor editor = ScreenEditor.getInstance();
		// The text type's first cell is the app's own text part, then the server's.
		addPart(c, "7", 0);
		final BaseModule own = editor.controlView.module;
		assertEquals("这是自定义文字", org.robolectric.util.ReflectionHelpers.getField(own, "text"));
		android.widget.EditText text = attributeTool(com.fentalix.screensaver.view.content.custom.toolview.TextContentAttributeEditor.class)
				.getView().findViewById(R.id(c.get(), "diy_text_content"));
		// Emptied, the part takes the code's default text again.
		text.setText("");
		assertEquals("这是自定义文字", org.robolectric.util.ReflectionHelpers.getField(own, "text"));
		text.setText("Hello");
		((android.widget.SeekBar) attributeTool(com.fentalix.screensaver.view.content.custom.toolview.SizeAttributeEditor.class).getView()
				.findViewById(R.id(c.get(), "diy_size_seekbar"))).setProgress(8);
		// The text colour tool stands below the font tool; a colour picked there colours the text.
		pickColour(0.3f);
		int colour = paint(own).getColor();
		assertTrue(colour != 0xffffffff && android.graphics.Color.alpha(colour) == 255);
		// A font from the server (class 13): downloaded after the mobile-data question, then put on the part.
		com.fentalix.screensaver.view.content.custom.toolview.FontAttributeEditor fonts =
				attributeTool(com.fentalix.screensaver.view.content.custom.toolview.FontAttributeEditor.class);
		final android.widget.GridView grid = ((com.fentalix.view.tools.view.HorizontalDoubleGridView) fonts.getView()
				.findViewById(R.id(c.get(), "diy_font_horizontalgridview"))).getGrid();
		assertTrue(waitFor(() -> grid.getAdapter().getCount() >= 2));
		assertEquals(android.view.View.GONE, fonts.getView().findViewById(R.id(c.get(), "diy_font_click_to_refresh")).getVisibility());
		grid.performItemClick(null, 0, 0);
		((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(6)).getChildAt(0).performClick();
		final java.io.File font = new java.io.File(com.fentalix.screensaver.controler.content.ResourcePaths.getDiyDir(c.get()) + "fonts.ttf");
		assertTrue(waitFor(() -> font.length() > 0 && paint(own).getTypeface() != null));
		byte[] fontBytes = java.nio.file.Files.readAllBytes(font.toPath());
		addPart(c, "7", 1);
		BaseModule server = editor.controlView.module;
		assertEquals("早安", org.robolectric.util.ReflectionHelpers.getField(server, "text"));
		attributeTool(com.fentalix.screensaver.view.content.custom.toolview.TextContentAttributeEditor.class)
				.getView().<android.widget.EditText>findViewById(R.id(c.get(), "diy_text_content")).setText("Good night");

		java.util.List<BaseModule> lock = appliedLockScreen(saveAs(c, "文字"));
		BaseModule ownSaved = saved(lock, "text_local");
		assertEquals("Hello", org.robolectric.util.ReflectionHelpers.getField(ownSaved, "text"));
		assertEquals("8", org.robolectric.util.ReflectionHelpers.getField(ownSaved, "shadowRadius"));
		assertEquals(colour, paint(ownSaved).getColor());
		assertTrue(paint(ownSaved).getTypeface() != null);
		assertTrue(java.util.Arrays.equals(fontBytes, java.nio.file.Files.readAllBytes(new java.io.File(
				com.fentalix.screensaver.controler.content.ResourcePaths.getRouteDir(c.get()), "fonts.ttf").toPath())));
		assertEquals("Good night", org.robolectric.util.ReflectionHelpers.getField(saved(lock, "text7001"), "text"));
	}

	static android.graphics.Paint paint(BaseModule m) {
		return org.robolectric.util.ReflectionHelpers.callInstanceMethod(BaseModule.class, m, "getPaint");
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void thePhotoFramePartIsAddedAndItsPhotoToolPutsAPhoneGalleryPictureInIt() throws Exception {
		signIn();
		ActivityController<DIYEditorActivity> c = openFromHome();
		final ScreenEditor editor = ScreenEditor.getInstance();
		android.widget.GridView tags = ((com.fentalix.view.tools.view.HorizontalDoubleGridView) c.get().findViewById(R.id(c.get(), "edit_tags_gridview"))).getGrid();
		for (int i = 0; i < tags.getAdapter().getCount(); i++) {
			if ("1".equals(((com.fentalix.screensaver.controler.content.editor.CustomAssemblyType) tags.getAdapter().getItem(i)).getId())) {
				tags.performItemClick(null, i, 0);
			}
		}
		// The server has no photo frames: the list holds the editor's own one alone.
		final ListView parts = c.get().findViewById(R.id(c.get(), "edit_tags_list_resource"));
		assertTrue(waitFor(() -> parts.getVisibility() == android.view.View.VISIBLE && parts.getAdapter().getCount() == 1));
		touch(parts, android.view.MotionEvent.ACTION_DOWN, 10, 10);
		parts.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> editor.controlView.module instanceof com.fentalix.screensaver.view.saver.modules.AlbumModule));
		BaseModule frame = editor.controlView.module;
		drawFrame();
		// The phone's gallery holds one picture; the photo tool (bottom left) lists it and a tap puts it in the frame.
		android.graphics.Bitmap green = android.graphics.Bitmap.createBitmap(100, 120, android.graphics.Bitmap.Config.ARGB_8888);
		green.eraseColor(0xff4caf50);
		android.content.ContentValues picture = new android.content.ContentValues();
		picture.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, "photo.png");
		picture.put(android.provider.MediaStore.Images.Media.MIME_TYPE, "image/png");
		android.net.Uri uri = c.get().getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
		// The file where the gallery keeps it.
		android.database.Cursor row = c.get().getContentResolver().query(uri, new String[] {android.provider.MediaStore.Images.Media.DATA}, null, null, null);
		row.moveToFirst();
		java.io.File file = new java.io.File(row.getString(0));
		row.close();
		file.getParentFile().mkdirs();
		try (java.io.OutputStream out = new java.io.FileOutputStream(file)) {
			green.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		tapTool(false, true);
		((android.widget.GridView) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
				.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
		assertTrue(greenPicture(frame));

		java.util.List<BaseModule> lock = appliedLockScreen(saveAs(c, "相册"));
		assertTrue(greenPicture(saved(lock, "album_local")));
	}

	/** The part panel lies over a tall part's corner tool; its handle drawn down through the window uncovers it for a finger's tap. */
	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void thePanelDrawnDownByItsHandleUncoversATallPartsTools() throws Exception {
		ActivityController<DIYEditorActivity> c = openFromHome();
		addPart(c, "14", 1);
		ModuleEditor e = ScreenEditor.getInstance().controlView;
		android.view.View window = c.get().getWindow().getDecorView();
		final android.view.View panel = c.get().findViewById(R.id(c.get(), "edit_tags_layout_resource"));
		drag(window, 240, panel.getTop() + 5, 0, 240);
		assertTrue(waitFor(() -> panel.getTop() > e.bounds.bottom));
		touch(window, android.view.MotionEvent.ACTION_DOWN, (int) e.bounds.left, (int) e.bounds.bottom);
		touch(window, android.view.MotionEvent.ACTION_UP, (int) e.bounds.left, (int) e.bounds.bottom);
		assertTrue(e.menuShown);
	}

	/** Whether a photo frame shows the green picture (saved as JPEG, so within a few steps). */
	static boolean greenPicture(BaseModule frame) {
		android.graphics.Bitmap b = org.robolectric.util.ReflectionHelpers.getField(frame, "currentImage");
		int pixel = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
		return Math.abs(android.graphics.Color.red(pixel) - 0x4c) < 4 && Math.abs(android.graphics.Color.green(pixel) - 0xaf) < 4
				&& Math.abs(android.graphics.Color.blue(pixel) - 0x50) < 4;
	}
}
