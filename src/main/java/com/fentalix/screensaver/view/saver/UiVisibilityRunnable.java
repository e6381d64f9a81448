package com.fentalix.screensaver.view.saver;

import android.os.Build;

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
		// API 19 and up gets one flag set and API 16 to 18 another. Below 16 the value stays 0,
		// which clears every flag.
		if (Build.VERSION.SDK_INT >= 19)
		{
			visibility = 3846;
		}
		else if (Build.VERSION.SDK_INT >= 16)
		{
			visibility = 1799;
		}
		this.activity.decorView.setSystemUiVisibility(visibility);
	}
}
