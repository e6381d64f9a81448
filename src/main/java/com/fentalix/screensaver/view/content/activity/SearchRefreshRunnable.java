/*
 * Runs on the UI thread after SearchKeywordCallback: it fills the activity's keyword flow with the
 * fetched keywords and then plays the flow's animation. The field named activity holds the
 * callback, and the activity is reached through that callback's own activity field.
 */
package com.fentalix.screensaver.view.content.activity;

final class SearchRefreshRunnable implements Runnable {
	private com.fentalix.screensaver.view.content.activity.SearchKeywordCallback activity;

	SearchRefreshRunnable(SearchKeywordCallback searchKeywordCallback) {
		this.activity = searchKeywordCallback;
	}
	
	public final void run() {
		SearchResourceActivity.fillFlowWithKeywords(
				this.activity.activity.keywordFlow,
				this.activity.activity.keywords);
		this.activity.activity.keywordFlow.playAnimation(1);
	}
}
