/*
 * Caches a tag cell's title view so that TagListAdapter looks it up only once.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.widget.TextView;

public final class TagViewHolder {
	public TextView titleText;

	public TagViewHolder(TagListAdapter tagListAdapter) {
	}
}
