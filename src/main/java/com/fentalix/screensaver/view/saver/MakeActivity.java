/*
 * Screen-saver activity that prepares weather data and its module folder before launching, and
 * ends the whole process once an unlock has been handled.
 */
package com.fentalix.screensaver.view.saver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.forecast.ForecastManager;

public class MakeActivity extends BaseScreenActivity {

	@Override
	protected final void handleUnlockIntent(Intent intent) {
		super.handleUnlockIntent(intent);
		// The process is killed, not just the activity finished, so nothing of this screen stays
		// in memory after unlock.
		Process.killProcess(Process.myPid());
	}

	@Override
	public void beforeLaunch() {
		ForecastManager.getInstance(this).fetchWeather(this);
		// The module code must be set first because the asset extraction on the next line writes
		// into the folder returned by getModuleCode.
		setModuleCode(Environment.getExternalStorageDirectory() + "/screenss/");
		PushUtils.extractAssetDir(this, getModuleCode(), "");
	}

	@Override
	public boolean needFinishAfterUnlock() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

}
