/*
 * Runs several startup steps when the application is created, then calls initialize(). The steps
 * are a StartupHelper, FileIo setup, a weather fetch through ForecastManager and an asset
 * extraction through PushUtils. _startService binds to a service by action string with
 * BIND_AUTO_CREATE, using ApplicationServiceConnection.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.velnemex.entrance.tools.push.FileIo;
import com.lf.controler.tools.StartupHelper;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.view.saver.core.GlobalScreenApplication;
import com.fentalix.forecast.ForecastManager;

public class ScreenSaverApplication extends GlobalScreenApplication {
	private ServiceConnection serviceConnection = new ApplicationServiceConnection(this);

	public void _startService() {
		Intent intent = new Intent();
		intent.setAction("progress.test.BASE_TYPE_SERVICE");
		bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		new StartupHelper(this);
		FileIo.init(this);
		ForecastManager.getInstance(this).fetchWeather(this);
		PushUtils.extractAssetDirToNothing(this, new String[] { "1079" });
		initialize();
	}

}
