package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;

/**
 * Web pages of the app that are opened in LFWebActivity.
 */
public final class RouteStore {

	private RouteStore() {
	}

	/**
	 * The "look for updates" page of the installed version, e.g. version 2.1 gives
	 * ...GetHtmlPath.Html?version=2.1.
	 */
	public static String getShowUri(Context context) {
		return "http://app.example/ApkUpload/GetHtmlPath.Html?version=" + PushUtils.getVersionName(context);
	}
}
