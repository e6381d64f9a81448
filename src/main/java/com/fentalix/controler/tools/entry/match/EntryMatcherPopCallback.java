/*
 * Ad-load callback for EntryMatcherPop. When ad data arrives, it clears the download listener on
 * the AdHandle it was given; a null result leaves the handle unchanged.
 */
package com.fentalix.controler.tools.entry.match;

import com.lf.controler.tools.download.DownloadListener;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdHandle;
import com.fentalix.controler.tools.entry.ads.AdResultCallback;

class EntryMatcherPopCallback implements AdResultCallback {
	final EntryMatcherPop owner;
	private final AdHandle daHandle;

	EntryMatcherPopCallback(EntryMatcherPop pop, AdHandle daHandle) {
		this.owner = pop;
		this.daHandle = daHandle;
	}

	@Override
	public void onResult(AdData adData, AdHandle error) {
		if (adData != null) {
			daHandle.setDownloadListener((DownloadListener) null);
		}
	}
}
