package com.fentalix.screensaver.controler.content.editor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fentalix.screensaver.view.content.activity.SettingsActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditFixture;
import com.fentalix.screensaver.view.content.activity.settings.LockSoundActivity;
import com.fentalix.tool.R;
import com.fentalix.tool.Singletons;
import com.fentalix.tool.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssemblyLoaderTest {

	@Rule
	public final Singletons singletons = new Singletons();

	/** The unlock-sound screen plays a picked server sound once to its end; a file it can't play is dropped. */
	@Test
	public void lockSoundPreviewPlaysThePickedSound() throws Exception {
		TestServer.use();
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id(settings, "setting_sound_switcher")).performClick();
		LockSoundActivity sound = Robolectric.buildActivity(LockSoundActivity.class, Shadows.shadowOf(settings).getNextStartedActivity()).setup().get();
		((ViewGroup) sound.findViewById(R.id(sound, "lock_sound_mode_group"))).getChildAt(2).performClick(); // "always"
		ListView list = sound.findViewById(R.id(sound, "lock_sound_voice"));
		EditFixture.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1 && list.isEnabled());
		ListAdapter rows = list.getAdapter();
		rows = rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
		ScreenAssembly picked = (ScreenAssembly) rows.getItem(1);
		Runnable tapRight = () -> { // row 0, column 1
			list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			list.layout(0, 0, 480, 800);
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, 10, 0));
			list.performItemClick(list.getChildAt(0), 0, 0);
		};

		tapRight.run();
		EditFixture.waitFor(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(DataSource.toDataSource(picked.getResourcePath()), players.get(0).getDataSource());
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState()); // released at its end

		ShadowMediaPlayer.addException(DataSource.toDataSource(picked.getResourcePath()), new IOException("bad file"));
		tapRight.run();
		EditFixture.waitFor(() -> players.size() == 2 && players.get(1).getState() == ShadowMediaPlayer.State.END);
	}
}
