package com.fentalix.screensaver.view.content.custom.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fentalix.screensaver.view.content.custom.editor.ScreenEditor;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DIYEditorActivityTest {

	@Before
	public void setUp() throws Exception {
		TestServer.use();
	}

	@Test
	public void newDiyOpensWithTheTemplateModules() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYEditorActivity.class);
		ActivityController<DIYEditorActivity> c = Robolectric.buildActivity(DIYEditorActivity.class, intent).setup();
		long end = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
		ScreenEditor editor = ScreenEditor.getInstance();
		assertNotNull(editor);
		assertNotNull(editor.getFirstModule());
	}
}
