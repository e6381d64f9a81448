package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.entry.ads.AdHandle;

/**
 * Pops up the ad named by the ad_id extra. An ad not loaded yet in this process is loaded first,
 * and shows on the next open.
 */
public class EntryMatcherPop extends DefaultEntryMatcher {

	public EntryMatcherPop(Context ctx) {
		super(ctx);
	}

	@Override
	protected void toDo(Context context, Entry entry) {
		String adid = entry.getIntent().getStringExtra("ad_id");
		if (adid == null) {
			return;
		}
		AdHandle daHandle = new AdHandle(context);
		daHandle.setAdId(adid);
		if (daHandle.isAdAvailable()) {
			daHandle.showAd();
		} else {
			daHandle.loadAd(adid, new EntryMatcherPopCallback(this, daHandle));
		}
	}
}
