/*
 * Grid listener for PasswordContourView: scrolling asks the view to load more entries, and a click
 * on a loaded entry is passed to the view's assembly-selected listener with the cell's ContourItem
 * tag and the ScreenAssembly at that position.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.view.tools.view.GridListener;

final class PasswordContourListener implements GridListener {
	
	private PasswordContourView owner;
	
	PasswordContourListener(PasswordContourView owner) {
		this.owner = owner;
	}

	@Override
	public final void onGridScrolled(int firstVisibleRow, int lastVisibleRow) {
		// Both flags gate paging, so a scroll during a pending load, or once canLoadMore is off,
		// starts no new load.
		if (!owner.isLoading && owner.canLoadMore) {
			owner.loadMore(firstVisibleRow);
		}
	}

	@Override
	public final void onGridItemClick(AdapterView parent, View view, int position, long id) {
		// Clicks past the loaded list, or with no listener set, are ignored.
		if (position < owner.assemblyList.size() 
				&& owner.assemblySelectedListener != null) {
			owner.assemblySelectedListener.onAssemblySelected(
					(ContourItem) view.getTag(), (ScreenAssembly) owner.assemblyList.get(position));
		}
	}

}
