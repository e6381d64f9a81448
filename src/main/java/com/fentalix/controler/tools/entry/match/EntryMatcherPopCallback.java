package com.fentalix.controler.tools.entry.match;

import com.lf.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdError2;
import com.fentalix.controler.tools.entry.ads.AdResultCallback;

/**
 * Once ad data arrives, clears the handle's download listener; a null result changes nothing.
 */
class EntryMatcherPopCallback implements AdResultCallback {
	final EntryMatcherPop owner;
	private final AdError2 daHandle;

	EntryMatcherPopCallback(EntryMatcherPop pop, AdError2 daHandle) {
		this.owner = pop;
		this.daHandle = daHandle;
	}

	@Override
	public void onResult(AdData adData, AdError2 error2) {
		if (adData != null) {
			daHandle.setDownloadListener((DownloadListener) null);
		}
	}
}
