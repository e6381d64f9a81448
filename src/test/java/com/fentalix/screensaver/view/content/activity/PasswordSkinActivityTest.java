package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PasswordSkinActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void picksDownloadsAndInstallsSkin() throws Exception {
		TestServer.use();
		PasswordSkinActivity activity = Robolectric.buildActivity(PasswordSkinActivity.class).setup().get();
		ArrayList<ScreenAssembly> skins = AssemblyCache.getInstance().getOnlineAssemblies("4");
		EditFixture.waitFor(() -> skins.size() == 2);
		new SkinSelectListener(activity).onOffsetChanged(2, 0); // row 0, column 2: the second skin
		assertEquals(skins.get(1), activity.skinAssembly);

		activity.completeButton.performClick();
		EditFixture.waitFor(activity::isFinishing);
		File theme = new File(ResourcePaths.getThemeXmlPath(RuntimeEnvironment.getApplication()));
		assertTrue(new String(Files.readAllBytes(theme.toPath()), "UTF-8").contains("#ff000000")); // skin 702's black keys
	}
}
