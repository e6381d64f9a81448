/*
 * When the animation ends, this shows the entry at the dialog's index, advances the index with
 * wrap-around, and swaps the container's views so the next entry waits underneath.
 */
package com.fentalix.screensaver.view.saver.extend;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;

final class NextEntryListener  implements AnimationListener{

	private UnlockAdDialog saver;
	
	NextEntryListener(UnlockAdDialog saver){
		this.saver = saver;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		View view;
		// entries must hold at least one element, or get fails.
		saver.showEntry((Entry) saver.entries.get(saver.index));
		saver.index ++ ;
		// With three entries and index 2, the index becomes 3 and wraps to 0.
		if(saver.index >= saver.entries.size()){
			saver.index = 0;
		}
		view = new EntranceItemView(saver.context, (Entry) saver.entries.get(saver.index), "mobi_h_entrance_item_unlock").getView();
		view.setClickable(false);
		// The next entry's view goes in at position 0, drawn beneath the others, and the topmost
		// last child is removed, so the child count stays the same.
		saver.entryContainer.addView(view, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		saver.entryContainer.removeViewAt(saver.entryContainer.getChildCount() - 1);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

}
