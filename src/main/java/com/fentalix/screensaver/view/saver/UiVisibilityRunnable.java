/*
 * Applies full-screen system UI flags to the activity's decor view, chosen by the running API
 * level.
 */
package com.fentalix.screensaver.view.saver;

import android.os.Build;
import android.view.View;

final class UiVisibilityRunnable implements Runnable
{
	private BaseScreenActivity activity;

	UiVisibilityRunnable(BaseScreenActivity baseScreenActivity)
	{
		this.activity = baseScreenActivity;
	}

	@Override
	public final void run()
	{
		// 按系统版本隐藏系统栏
		int visibility = 0;
		// KitKat and later add IMMERSIVE, so the bars stay hidden while the user touches the
		// screen.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
		}
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			// Jelly Bean up to KitKat uses LOW_PROFILE instead of IMMERSIVE; below Jelly Bean the
			// value stays 0, which clears every flag.
			visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
		}
		this.activity.decorView.setSystemUiVisibility(visibility);
	}
}
