/*
 * A single callback method that takes no arguments and returns nothing.
 */
package com.fentalix.view.tools.view;

public interface OnCycleListener {
	void onCycle();
}
