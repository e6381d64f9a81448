/*
 * When the animation ends, this closes the dialog and opens the entry currently on screen through
 * EntryManager.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

final class PrevEntryListener implements AnimationListener{
	
	private UnlockAdDialog saver;
	
	PrevEntryListener(UnlockAdDialog saver){
		this.saver = saver;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		saver.dialog.cancel();
		// The entry shown is the one before index; index 0 wraps to the last entry.
		int index = saver.entryContainer.getChildCount() == 1 ? 0 : (saver.index == 0 ?  saver.entries.size() - 1 : (saver.index - 1));
		// With one child in the container, index 0 is used; with three entries and saver.index 0,
		// entry 2 opens.
		EntryManager.getInstance(saver.context).openEntry(saver.context, (Entry) saver.entries.get(index));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		
	}

}
