package com.fentalix.screensaver.view.saver.callback;

import java.util.ArrayList;

/**
 * Hot areas and unlock code gathered from the unlock groups of a theme.
 */
public final class UnlockConfig {
	private ArrayList rects;
	private String rectCode = "";

	/**
	 * A null list adds nothing, so getRects stays null when no group has areas.
	 */
	public final void add(ArrayList list) {
		if (list == null) {
			return;
		}
		if (rects == null) {
			rects = new ArrayList();
		}
		rects.addAll(list);
	}

	public final void add(String code) {
		if (code != null) {
			rectCode = rectCode + code;
		}
	}

	public final ArrayList getRects() {
		return rects;
	}

	public final String getRectCode() {
		return rectCode;
	}
}
