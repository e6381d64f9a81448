/*
 * Receives each checkbox toggle from AppSelectAdapter rows, with the new checked state and the
 * package name.
 */
package com.fentalix.screensaver.view.content.adapter;

public interface SelectListener {
	void onPackageSelected(boolean targetState, String packageName);
}
