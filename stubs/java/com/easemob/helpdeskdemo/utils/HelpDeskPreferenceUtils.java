// Stand-in for the Easemob help-desk kit (com.easemob.helpdeskdemo.utils.HelpDeskPreferenceUtils); no registry serves it.
// The customer app key is a preference; unset, it is the manifest meta-data EASEMOB_APPKEY.
package com.easemob.helpdeskdemo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class HelpDeskPreferenceUtils {
	private static final String PREFS = "helpdesk_settings";
	private static final String KEY_CUSTOMER_APPKEY = "setting_customer_appkey";
	private static HelpDeskPreferenceUtils instance;

	private final SharedPreferences prefs;

	private HelpDeskPreferenceUtils(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized HelpDeskPreferenceUtils getInstance(Context context) {
		if (instance == null) {
			instance = new HelpDeskPreferenceUtils(context.getApplicationContext());
		}
		return instance;
	}

	public String getSettingCustomerAppkey(Context context) {
		String appkey = prefs.getString(KEY_CUSTOMER_APPKEY, null);
		if (appkey == null) {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				if (info.metaData != null) {
					appkey = info.metaData.getString("EASEMOB_APPKEY");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return appkey;
	}
}
