/*
 * When message 1 arrives, runs the gallery's callback if one is set, on the thread whose looper
 * the handler was created with; other message codes are ignored.
 */
package com.fentalix.view.tools.view;

import android.os.Handler;
import android.os.Message;

final class GalleryMessageHandler extends Handler {

	private OneTimeGallery gallery;

	GalleryMessageHandler(OneTimeGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// the gallery has stopped scrolling
			if (gallery.callback != null) {
				gallery.callback.onAction();
			}
			break;
		}
	}
}
