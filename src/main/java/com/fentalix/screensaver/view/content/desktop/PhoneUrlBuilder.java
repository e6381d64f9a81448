package com.fentalix.screensaver.view.content.desktop;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;

public final class PhoneUrlBuilder {
    private static ArrayList blockedPackages;
    
    static {
	PhoneUrlBuilder.blockedPackages = new ArrayList();
	blockedPackages.add("com.tencent.qqpimsecure");
	blockedPackages.add("com.qihoo360.mobilesafe");
	blockedPackages.add("cn.opda.a.phonoalbumshoushou");
	blockedPackages.add("com.ijinshan.mguard");
	blockedPackages.add("com.cleanmaster.mguard_cn");
	blockedPackages.add("com.lbe.security");
    }
	
    public PhoneUrlBuilder(Context context) {
    }
    
    /**
     * Builds a new PhoneInfo from Build on every call.
     */
    private static PhoneInfo buildDeviceInfo() {
	PhoneInfo deviceInfo = new PhoneInfo();
	deviceInfo.setBrand(Build.BRAND);
	deviceInfo.setModel(Build.MODEL);
	deviceInfo.setRelease(Build.VERSION.RELEASE);
	return deviceInfo;
    }
    
    public final String buildQueryUrl() {
	String url = "http://service.example/HtmlGetByPh.json?";
	// Only brand and model go into the URL; release is not used.
	String brandParam = "phoneBrand=" + buildDeviceInfo().getBrand();
	String modelParam = "&phoneModel=" + buildDeviceInfo().getModel();
	// Brand "abc" and model "d1" give "...HtmlGetByPh.json?phoneBrand=abc&phoneModel=d1". Values
	// are appended without URL encoding.
	url = url + brandParam + modelParam;
	return url;
    }
}
