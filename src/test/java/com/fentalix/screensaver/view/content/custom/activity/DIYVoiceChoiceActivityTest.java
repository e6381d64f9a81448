package com.fentalix.screensaver.view.content.custom.activity;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.view.content.custom.editor.ScreenEditor;
import com.fentalix.tool.R;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The unlock-sound picker, opened by the DIY editor's ring tool (SoundAttributeEditor). */
@RunWith(RobolectricTestRunner.class)
public class DIYVoiceChoiceActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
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

	@Test
	public void aPickedSoundBecomesTheDiyUnlockSound() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		ActivityController<DIYEditorActivity> editor = Robolectric.buildActivity(DIYEditorActivity.class,
				new Intent(app, DIYEditorActivity.class)).setup();
		assertTrue(waitFor(() -> ScreenEditor.getInstance().getFirstModule() != null));
		String diy = ResourcePaths.getDiyDir(app);
		Intent intent = new Intent(editor.get(), DIYVoiceChoiceActivity.class);
		intent.putExtra("intent_diy_sound_path", diy + "unlock.mp3");
		intent.putExtra("intent_classId", "5");
		ActivityController<DIYVoiceChoiceActivity> c = Robolectric.buildActivity(DIYVoiceChoiceActivity.class, intent).setup();
		final DIYVoiceChoiceActivity picker = c.get();
		final ListView list = picker.findViewById(R.id(picker, "diy_id_showvoice_listview"));
		// The default sound first, then the server's sounds of class 5, two to a row.
		assertTrue(waitFor(() -> ((java.util.List) picker.queryLocal("5")).size() == 3 && list.isEnabled()));
		// The right cell of the first row.
		picker.onTouch(list, MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
				MotionEvent.ACTION_DOWN, 10000, 5, 0));
		list.performItemClick(null, 0, 0);
		assertTrue(waitFor(() -> picker.selectedAssembly != null && "501".equals(picker.selectedAssembly.getId())));
		TextView name = picker.findViewById(R.id(picker, "diy_id_showvoice_voicename"));
		assertEquals("清脆水滴", name.getText().toString());
		picker.findViewById(R.id(picker, "diy_voice_confirm")).performClick();
		assertTrue(picker.isFinishing());
		byte[] sound = Files.readAllBytes(new File(diy + "unlock.mp3").toPath());
		assertArrayEquals(Files.readAllBytes(new File(picker.selectedAssembly.getResourcePath()).toPath()), sound);
		assertEquals("RIFF", new String(sound, 0, 4, "US-ASCII"));
		c.pause().stop().destroy();
		editor.pause().stop().destroy();
	}
}
