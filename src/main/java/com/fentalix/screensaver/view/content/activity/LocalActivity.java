/*
 * Hosts a LocalView as its entire content and forwards lifecycle events to it, calling the view's
 * stats hooks before the matching super call and releasing the view before destroy finishes,
 * followed by a garbage-collection request.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.screensaver.view.content.main.LocalView;

public class LocalActivity extends Activity
{
	private LocalView localView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		localView = new LocalView(this);
		localView.initViews();
		setContentView(localView);
	}

	@Override
	protected void onDestroy()
	{
		localView.release();
		super.onDestroy();
		System.gc();
	}

	@Override
	protected void onPause()
	{
		localView.onPauseStats();
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		localView.onResumeStats();
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		localView.doNothing();
		super.onStop();
	}
}
