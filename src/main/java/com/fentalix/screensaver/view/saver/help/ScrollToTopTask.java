/*
 * Scrolls ShareActivity's scroll view to its top; onResume posts it.
 */
package com.fentalix.screensaver.view.saver.help;

import android.widget.ScrollView;

final class ScrollToTopTask implements Runnable {
	
	private ShareActivity sa;
	
	ScrollToTopTask(ShareActivity sa){
		this.sa = sa;
	}

	@Override
	public final void run() {
		sa.scrollView.fullScroll(ScrollView.FOCUS_UP);
	}

}
