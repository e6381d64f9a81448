/*
 * Toggles the tapped row's checkbox in AppSelectAdapter and reports the new state with that
 * position's package name. The clicked row's tag must be an AppItemHolder.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
	private AppSelectAdapter adapter;
	
	private final int position;

	CheckClickListener(AppSelectAdapter adapter, int position) {
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public final void onClick(View view) {
		// With no listener set, the click does nothing at all, not even toggling the box.
		if (this.adapter.listener == null) {
			return;
		}
		AppItemHolder appItemHolder = (AppItemHolder) view
				.getTag();
		if (appItemHolder.checkBox.isChecked()) {
			appItemHolder.checkBox.setChecked(false);
			this.adapter.listener.onPackageSelected(false, adapter.getApp(
					position).packageName);
		} else {
			appItemHolder.checkBox.setChecked(true);
			this.adapter.listener.onPackageSelected(true, adapter.getApp(
					this.position).packageName);
		}
	}
}
