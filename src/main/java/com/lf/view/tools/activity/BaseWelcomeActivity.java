package com.lf.view.tools.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import java.util.HashSet;

/**
 * Splash screen base. The screen stays until every load step added with addLoadProgressName has
 * been reported done and at least the long time has passed; then it opens the guide on the first
 * run, or else the class to go to, with its bundle, and finishes. A step reported done that was
 * never added is ignored. The "showAdTime" step is the time the splash is shown for: it starts with
 * startCountdown on the first resume, which a subclass overrides with its own countdown.
 */
public class BaseWelcomeActivity extends Activity {

	private HashSet<String> loadProgressNames = new HashSet<String>();
	private String goToClass;
	private Bundle goToBundle;
	private String guideClass;
	private long startTime;
	private long longTime = 0;
	private boolean timeOver = false;
	private boolean started = false;
	private boolean countdownStarted = false;
	private Handler handler = new Handler();
	private Runnable timeOverTask = new Runnable() {
		@Override
		public void run() {
			timeOver = true;
			goNext();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startTime = SystemClock.uptimeMillis();
		addLoadProgressName("showAdTime");
		handler.postDelayed(timeOverTask, longTime);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!countdownStarted) {
			countdownStarted = true;
			startCountdown();
		}
	}

	protected void startCountdown() {
		loadProgressDone("showAdTime");
	}

	public void setLongTime(int millis) {
		longTime = millis;
		handler.removeCallbacks(timeOverTask);
		timeOver = false;
		long left = startTime + longTime - SystemClock.uptimeMillis();
		handler.postDelayed(timeOverTask, left > 0 ? left : 0);
	}

	public void setGoToClass(String className, Bundle bundle) {
		goToClass = className;
		goToBundle = bundle;
	}

	public void setGuideClass(String className) {
		guideClass = className;
	}

	public void addLoadProgressName(String name) {
		loadProgressNames.add(name);
	}

	public void loadProgressDone(String name) {
		if (loadProgressNames.remove(name)) {
			goNext();
		}
	}

	private void goNext() {
		if (started || !timeOver || !loadProgressNames.isEmpty() || isFinishing()) {
			return;
		}
		started = true;
		SharedPreferences preferences = getSharedPreferences("base_welcome", MODE_PRIVATE);
		Intent intent = new Intent();
		if (guideClass != null && !preferences.getBoolean("guide_shown", false)) {
			preferences.edit().putBoolean("guide_shown", true).commit();
			intent.setClassName(this, guideClass);
			intent.putExtra("goToClass", goToClass);
			intent.putExtra("goToBundle", goToBundle);
		} else if (goToClass != null) {
			intent.setClassName(this, goToClass);
			if (goToBundle != null) {
				intent.putExtras(goToBundle);
			}
		} else {
			finish();
			return;
		}
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(timeOverTask);
		super.onDestroy();
	}
}
