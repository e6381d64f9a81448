/*
 * Caches a row's checkbox and icon views so AppSelectAdapter skips repeated lookups.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

public final class AppItemHolder {
	public CheckBox checkBox;

	public ImageView iconView;

	public AppItemHolder(AppSelectAdapter adapter) {
	}
}
