// Stand-in for the Easemob help-desk kit (com.easemob.helpdeskdemo.DemoHelper); no registry serves it.
// init keeps the application context; there is no help-desk server behind it.
package com.easemob.helpdeskdemo;

import android.content.Context;

public class DemoHelper {
	private static DemoHelper instance;
	private Context appContext;

	private DemoHelper() {
	}

	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	public synchronized void init(Context context) {
		if (appContext == null) {
			appContext = context.getApplicationContext();
		}
	}
}
