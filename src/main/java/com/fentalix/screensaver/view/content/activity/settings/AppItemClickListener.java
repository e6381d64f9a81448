/*
 * Toggles an app's selection when its grid cell is tapped, updating both IconShow.selectedItems
 * and the checkbox held in the cell's tag.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.view.content.adapter.AppItemHolder;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	private IconShow iconShow;

	AppItemClickListener(IconShow iconShow) {
		this.iconShow = iconShow;
	}

	/**
	 * pos counts within the current grid page, so the full-list index adds currentPage*20; for
	 * example, page 2 at pos 3 gives item 43.
	 */
	@Override
	public final void onItemClick(AdapterView adapterView, View view, int pos, long id) {
		// Each grid page shows 20 apps
		String itemPackage = ((ApplicationInfo) iconShow.items.get(pos + iconShow.scrollLayout.getCurrentPage() * 20)).packageName;
		if (iconShow.selectedItems.contains(itemPackage)) {
			iconShow.selectedItems.remove(itemPackage);
			// The cell's tag must hold an AppItemHolder, or this cast throws ClassCastException.
			AppItemHolder itemHolder = (AppItemHolder) view.getTag();
			itemHolder.checkBox.setChecked(false);
			return;
		}
		iconShow.selectedItems.add(itemPackage);
		AppItemHolder holder = (AppItemHolder) view.getTag();
		holder.checkBox.setChecked(true);
	}
}
