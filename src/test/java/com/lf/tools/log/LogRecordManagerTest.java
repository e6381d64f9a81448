package com.lf.tools.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;
import com.lf.mm.activity.content.WelcomeActivity;
import com.lf.mm.cache.image.TaskImageRequest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LogRecordManagerTest {

	@Rule
	public final Singletons singletons = new Singletons();

	private Application app;
	private File note;
	private File internal;
	private File legacy;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		TestServer.use();
		// The two record files are kept per process; each test has its own app directories.
		for (String name : new String[] { "noteFile", "internalFile" }) {
			Field f = LogRecordManager.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
		note = new File(new TaskImageRequest(app).getStorageRoot() + "/.user_record/note/data_record.note");
		internal = new File(app.getFilesDir() + "/mm", "data_record");
		legacy = new File(Environment.getExternalStorageDirectory() + "/.mm", "data_record");
		note.delete();
		internal.delete();
		legacy.delete();
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void firstOpenIsRecordedInTwoCopiesAtTheStart() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).create();
		long time = new JSONObject(read(note)).getLong("time");
		assertEquals(read(note), read(internal));
		assertEquals(String.valueOf(time), LogRecordManager.formatTime(app, null));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time)),
				LogRecordManager.formatTime(app, "yyyy-MM-dd HH:mm:ss"));
		// A later start keeps the first time.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
		Robolectric.buildActivity(WelcomeActivity.class).create();
		assertEquals(String.valueOf(time), LogRecordManager.formatTime(app, ""));
	}

	@Test
	public void aLostCopyComesBackAndTheOldRecordIsTakenOver() throws Exception {
		legacy.getParentFile().mkdirs();
		Files.write(legacy.toPath(), "{\"time\":1234}".getBytes(StandardCharsets.UTF_8));
		LogRecordManager.syncRecordFiles(app);
		assertEquals("1234", LogRecordManager.formatTime(app, null));
		assertEquals(read(note), read(internal));
		// Either copy alone restores the other; the note copy is the one read.
		assertTrue(note.delete());
		LogRecordManager.syncRecordFiles(app);
		assertEquals("1234", LogRecordManager.formatTime(app, null));
		Files.write(note.toPath(), "{\"time\":99}".getBytes(StandardCharsets.UTF_8));
		assertEquals("99", LogRecordManager.formatTime(app, null));
		assertTrue(note.delete());
		assertTrue(internal.delete());
		// With no copy at all, asking for the time records a new one.
		String now = LogRecordManager.formatTime(app, null);
		assertFalse("1234".equals(now));
		assertEquals(now, String.valueOf(new JSONObject(read(internal)).getLong("time")));
	}

	@Test
	public void aSecondTapWithin800msIsRapid() throws Exception {
		pass(900);
		assertFalse(LogRecordManager.isRapidCall());
		assertTrue(LogRecordManager.isRapidCall());
		pass(500);
		assertTrue(LogRecordManager.isRapidCall());
		pass(850);
		assertFalse(LogRecordManager.isRapidCall());
	}

	private static void pass(long ms) throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
		Thread.sleep(ms);
	}
}
