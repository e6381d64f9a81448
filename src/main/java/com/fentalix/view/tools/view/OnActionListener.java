/*
 * A callback with no arguments; GalleryMessageHandler calls onAction on message 1.
 */
package com.fentalix.view.tools.view;

public interface OnActionListener {
	void onAction();
}
