/*
 * Hands each newly selected item position to the gallery's setPosition; losing the selection is
 * ignored and leaves the gallery untouched.
 */
package com.fentalix.view.tools.view;

import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectedListener implements
		AdapterView.OnItemSelectedListener {

	private OneTimeGallery gallery;

	GalleryItemSelectedListener(OneTimeGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		gallery.setPosition(position);
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
