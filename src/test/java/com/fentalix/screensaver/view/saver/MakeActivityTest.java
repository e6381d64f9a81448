package com.fentalix.screensaver.view.saver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

/**
 * The theme maker's test screen shows the theme packed in the app's assets, copied to screenss/ on the
 * sd card; the shipped app packs none there, so it closes.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Test
	public void showsOnlyTheThemeOfTheAssetsAndClosesWithoutOne() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TestServer.use();
		// A theme left in screenss/ from before does not count: the folder is refilled from the assets.
		File dir = new File(Environment.getExternalStorageDirectory(), "screenss");
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, "modules.xml"));
		w.write("<sub standard_width=\"480\" standard_height=\"800\"><color id=\"c\" x=\"0\" y=\"0\" width=\"480\" height=\"800\"/></sub>");
		w.close();
		MakeActivity a = Robolectric.buildActivity(MakeActivity.class, new Intent(app, MakeActivity.class)).setup().get();
		assertTrue(new File(dir, "unlock.mp3").isFile());
		assertFalse(new File(dir, "modules.xml").exists());
		assertTrue(a.isFinishing());
	}
}
