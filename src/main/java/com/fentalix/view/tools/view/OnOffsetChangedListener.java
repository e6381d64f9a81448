/*
 * Receives a start offset and a target offset as two ints.
 */
package com.fentalix.view.tools.view;

public interface OnOffsetChangedListener {
	void onOffsetChanged(int start, int target);
}
