package com.fentalix.view.tools;

/**
 * Told how a SlidePanel moves: the offset while it is dragged, and when it opens or closes.
 */
public interface OnPanelListener {
	void onPanelOpenPrepare(SlidePanel panel);

	void onPanelOpened(SlidePanel panel);

	void onPanelClosePrepare(SlidePanel panel);

	void onPanelClosed(SlidePanel panel);

	void onPanerUpdate(int offset);
}
