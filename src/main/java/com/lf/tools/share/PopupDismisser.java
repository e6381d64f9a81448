/*
 * Wraps a SharePopupWindow so that a SharePanel can close the popup that holds it.
 */
package com.lf.tools.share;

public class PopupDismisser {

	final SharePopupWindow popupWindow;

	PopupDismisser(SharePopupWindow popupWindow) {
		this.popupWindow = popupWindow;
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}

}
