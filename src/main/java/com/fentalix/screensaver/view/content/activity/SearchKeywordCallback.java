/*
 * When the keyword download finishes, copies ScreenSaverManager's keywords into the activity and
 * posts a SearchRefreshRunnable to the UI thread to redraw the keyword flow; onStart does nothing.
 * The activity field is package-private so that the runnable can reach it.
 */
package com.fentalix.screensaver.view.content.activity;

import com.fentalix.screensaver.controler.content.ScreenSaverManager;

final class SearchKeywordCallback extends com.fentalix.screensaver.controler.tools.DownloadListener {
	final SearchResourceActivity activity;

	SearchKeywordCallback(SearchResourceActivity searchResourceActivity) {
		activity = searchResourceActivity;
	}
	
	public final void onResult(final String key, String value) {
		this.activity.keywords = ScreenSaverManager.getInstance(activity).getKeywords();
		this.activity.runOnUiThread(new SearchRefreshRunnable(this));

	}

	public final void onStart() {
	}
}
