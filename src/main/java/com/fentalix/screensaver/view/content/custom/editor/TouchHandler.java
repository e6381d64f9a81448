/*
 * Callback contract for the editor's tool handles, which receive down, move and up positions as
 * integer coordinates.
 */
package com.fentalix.screensaver.view.content.custom.editor;

public interface TouchHandler {
	void onTouchDown(int x, int y);

	void onTouchMove(int x, int y);

	void onTouchUp(int x, int y);
}
