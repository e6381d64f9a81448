package com.fentalix.screensaver.view.content.custom.toolview;

/**
 * Told how loading a font into the edited module went: onReady once the font is in place, onSkip
 * when only the grid needs redrawing.
 */
interface FontItemHolder {

	void onReady();

	void onSkip();
}
