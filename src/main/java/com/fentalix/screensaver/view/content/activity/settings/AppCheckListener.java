/*
 * Mirrors each adapter checkbox toggle into the selectedItems list of the IconShow reached through
 * the handler.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.screensaver.view.content.adapter.SelectListener;

final class AppCheckListener implements SelectListener {
	private IconGridHandler owner;

	AppCheckListener(IconGridHandler handler) {
		owner = handler;
	}

	@Override
	public final void onPackageSelected(boolean checked, String packageName) {
		// Unchecking removes one matching entry, and checking an app already in the list adds it a
		// second time.
		if (checked) {
			owner.iconShow.selectedItems.add(packageName);
			return;
		}
		owner.iconShow.selectedItems.remove(packageName);
	}
}
