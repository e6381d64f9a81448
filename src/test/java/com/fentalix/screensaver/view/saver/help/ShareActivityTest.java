package com.fentalix.screensaver.view.saver.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The share screen that the help manager opens: help for a hard theme (1), or the unlock success (3).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	/** The intent as HelpScreenManager builds it. */
	private static Intent intent(int switcher, String... words) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication().getPackageName(),
				"com.fentalix.screensaver.view.saver.help.ShareActivity"));
		intent.putExtra("share_switcher", switcher);
		intent.putExtra("share_switcher_word", "#锁屏# 求解锁");
		if (words.length > 0) {
			intent.putStringArrayListExtra("show_word", new ArrayList<String>(Arrays.asList(words)));
		}
		return intent;
	}

	@Test
	public void unlockSuccessShowsItsWordsAndTheShareButtons() {
		ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent(3, "第3关", "通关")).setup().get();
		assertEquals(View.VISIBLE, a.scrollView.getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id(a, "share_layout_help")).getVisibility());
		assertEquals("第3关", ((TextView) a.findViewById(R.id(a, "share_ss_text_result"))).getText().toString());
		assertEquals("通关", ((TextView) a.findViewById(R.id(a, "share_ss_text_sucess"))).getText().toString());
		assertEquals(1, ((ViewGroup) a.findViewById(R.id(a, "share_layout_linear"))).getChildCount());

		// One word shows only the result; none hides both.
		a = Robolectric.buildActivity(ShareActivity.class, intent(3, "第3关")).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id(a, "share_ss_text_sucess")).getVisibility());
		a = Robolectric.buildActivity(ShareActivity.class, intent(3)).setup().get();
		assertEquals(View.GONE, a.findViewById(R.id(a, "share_ss_text_result")).getVisibility());
	}

	/** Back from the share target app, the screen still shows one share panel. */
	@Test
	public void returningToTheUnlockSuccessScreenKeepsOneSharePanel() {
		ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent(3, "第3关", "通关")).setup().pause().resume().get();
		assertEquals(1, ((ViewGroup) a.findViewById(R.id(a, "share_layout_linear"))).getChildCount());
	}

	@Test
	public void hardThemeHelpOffersTheShareButtonsAndTheForum() {
		ShareActivity a = Robolectric.buildActivity(ShareActivity.class, intent(1)).setup().get();
		assertEquals(View.VISIBLE, a.findViewById(R.id(a, "share_layout_help")).getVisibility());
		assertEquals(View.GONE, a.scrollView.getVisibility());
		assertEquals(1, ((ViewGroup) a.findViewById(R.id(a, "sharehelp_secondrelativelayout"))).getChildCount());
		a.findViewById(R.id(a, "sharehelp_forwardtieba")).performClick();
		Intent forum = Shadows.shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, forum.getAction());
		assertEquals("tieba.baidu.com", forum.getData().getHost());
		assertTrue(a.isFinishing());
	}
}
