package app.view.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.fentalix.screensaver.view.content.activity.MainActivity;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home's exit toast: one back press warns, a second one soon after leaves. */
@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

	@Rule
	public final Singletons singletons = new Singletons();

	/** The time of the last back press is a static: a press in the test before must not count. */
	@Before
	public void noEarlierBackPress() {
		ReflectionHelpers.setStaticField(MainActivity.class, "lastBackPressTime", 0L);
	}

	@Test
	public void backOnceWarnsTwiceLeaves() throws Exception {
		TestServer.use();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("连续点击退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		assertEquals(1, ShadowToast.shownToastCount());

		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		// The one toast is cancelled as the screen closes.
		assertTrue(Shadows.shadowOf(ShadowToast.getLatestToast()).isCancelled());
	}

	@Test
	public void leavingDoesNotShowTheHintAgain() throws Exception {
		TestServer.use();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("com.from.class", "welcome_activity");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
