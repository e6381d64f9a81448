package com.fentalix.screensaver.view.content.activity;

import org.junit.Rule;
import com.fentalix.tool.Singletons;
import static com.fentalix.screensaver.view.content.activity.MainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.tool.R;
import com.fentalix.tool.ServerUrl;
import com.fentalix.tool.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchResourceActivityTest {

	@Rule
	public final Singletons singletons = new Singletons();

	@Before
	public void setUp() throws Exception {
		TestServer.use();
	}

	/** Opens the search as the home's search bar does, and waits for the server's hot words. */
	private static SearchResourceActivity open() throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResourceActivity.class);
		SearchResourceActivity search = Robolectric.buildActivity(SearchResourceActivity.class, intent).setup().get();
		await(() -> search.keywordFlow.getChildCount() > 0);
		return search;
	}

	@Test
	public void typedWordAndHotWordFindThemes() throws Exception {
		SearchResourceActivity search = open();
		EditText input = (EditText) search.findViewById(R.id(search, "search_edit_word"));
		input.setText("绿色");
		search.searchButton.performClick();
		await(() -> search.resultList.getVisibility() == View.VISIBLE && search.resourceAdapter != null
				&& search.resourceAdapter.getCount() == 1);
		assertEquals("绿色", search.getSharedPreferences("bgs_choose_xml", 0).getString("search_resource_last", null));

		// A tap on a hot word starts a new search, whose paging starts again from the first page.
		search.loadNextPage();
		assertEquals(1, search.pageIndex);
		Object first = search.resourceAdapter;
		// A word of the strip as shown now: words faded out by a refresh stay as children that take no tap.
		@SuppressWarnings("unchecked")
		TextView hot = ((List<TextView>) ReflectionHelpers.getField(search.keywordFlow, "shown")).get(0);
		hot.performClick();
		assertEquals(hot.getText().toString(), input.getText().toString());
		await(() -> search.resourceAdapter != first);
		assertEquals(0, search.pageIndex);

		// The last query is back in the input next time.
		SearchResourceActivity again = open();
		assertEquals(hot.getText().toString(),
				((EditText) again.findViewById(R.id(again, "search_edit_word"))).getText().toString());
	}

	/** The words that the hot-word strip shows. */
	@SuppressWarnings("unchecked")
	private static List<String> strip(SearchResourceActivity search) {
		List<String> words = new ArrayList<>();
		for (TextView word : (List<TextView>) ReflectionHelpers.getField(search.keywordFlow, "shown")) {
			words.add(word.getText().toString());
		}
		return words;
	}

	@Test
	public void hotWordStripShowsEachWordOnce() throws Exception {
		// With the server out of reach, the app's own list is drawn from: each word at most once among the ten drawn.
		Field base = ServerUrl.class.getDeclaredField("base");
		base.setAccessible(true);
		base.set(null, "http://127.0.0.1:1");
		List<String> words;
		try {
			words = strip(open());
		} finally {
			TestServer.use();
		}
		assertEquals(new HashSet<>(words).size(), words.size());
		assertTrue(words.toString(), Arrays.asList(ScreenSaverManager.getInstance(RuntimeEnvironment.getApplication())
				.getKeywords()).containsAll(words));

		// The server's five hot words (getLockKeywords.xml), again each once.
		words = strip(open());
		assertEquals(new HashSet<>(words).size(), words.size());
		assertTrue(words.toString(), List.of("纯色", "简约", "自然", "炫酷", "活力").containsAll(words));
	}

	@SuppressWarnings("unchecked")
	private static List<TextView> shown(SearchResourceActivity search) {
		return new ArrayList<>((List<TextView>) ReflectionHelpers.getField(search.keywordFlow, "shown"));
	}

	/** A fling over the strip from x0 to x1. */
	private static void fling(SearchResourceActivity search, float x0, float x1) {
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, x0, 0}, {MotionEvent.ACTION_MOVE, (x0 + x1) / 2, 10},
				{MotionEvent.ACTION_UP, x1, 20}}) {
			search.keywordFlow.dispatchTouchEvent(MotionEvent.obtain(t, t + (long) e[2], (int) e[0], e[1], 100, 0));
		}
	}

	@Test
	public void hotWordStripSpreadsOverTheStripAndAFlingBringsNewWords() throws Exception {
		SearchResourceActivity search = open();
		List<TextView> first = shown(search);
		// Each word stands in a row of its own, a tenth of the strip's height apart.
		int row = search.keywordFlow.getHeight() / 10;
		assertTrue(row > 1);
		for (int i = 0; i < first.size(); i++) {
			assertEquals(i * row, ((FrameLayout.LayoutParams) first.get(i).getLayoutParams()).topMargin);
		}
		// A fling away from the centre brings new words in from the edges (mode 2), one toward it from the centre (mode 1);
		// the words shown before go out.
		int center = search.keywordFlow.getCenterX();
		float[][] flings = {{center + 20, center + 120, 2}, {center + 120, center + 20, 1}};
		for (float[] f : flings) {
			fling(search, f[0], f[1]);
			List<TextView> next = shown(search);
			assertTrue(!next.isEmpty() && Collections.disjoint(first, next));
			assertEquals((int) f[2], (int) ReflectionHelpers.getField(search.keywordFlow, "mode"));
			assertTrue(first.get(0).getAnimation() != null);
			first = next;
		}
	}

	@Test
	public void wrongInputIsRefused() throws Exception {
		SearchResourceActivity search = open();
		EditText input = (EditText) search.findViewById(R.id(search, "search_edit_word"));
		input.setText("");
		input.append("蓝色");
		input.append("!");
		assertEquals("蓝色", input.getText().toString());
		assertEquals(search.getString(R.string(search, "toast_input_unillegal")), ShadowToast.getTextOfLatestToast());

		input.setText("   ");
		search.searchButton.performClick();
		assertEquals(search.getString(R.string(search, "toast_input_unillegal_space")), ShadowToast.getTextOfLatestToast());
		input.setText("");
		search.searchButton.performClick();
		assertEquals(search.getString(R.string(search, "search_no_input")), ShadowToast.getTextOfLatestToast());
		assertTrue(!search.searching);
	}

	@Test
	public void wrongCharacterTypedInTheMiddleKeepsTheRest() throws Exception {
		SearchResourceActivity search = open();
		EditText input = (EditText) search.findViewById(R.id(search, "search_edit_word"));
		input.setText("蓝色");
		input.getText().insert(1, "!");
		assertEquals("蓝色", input.getText().toString());
	}
}
