/*
 * Receives an index; PointGridListener passes it the clicked grid position.
 */
package com.fentalix.view.tools.view;

public interface OnIndexChangeListener {
	void onIndexChanged(int index);
}
