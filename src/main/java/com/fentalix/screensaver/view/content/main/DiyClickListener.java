/*
 * Retries loading the next page when DiyView's footer "load failed" text is tapped. All other
 * clicks are ignored.
 */
package com.fentalix.screensaver.view.content.main;

import android.view.View;

final class DiyClickListener implements View.OnClickListener {
	private DiyView diyView;

	DiyClickListener(DiyView parent) {
		diyView = parent;
	}

	public final void onClick(View v) {
		if (v == diyView.footerLoadFailText) {
			diyView.loadNextPage();
		}
	}
}
