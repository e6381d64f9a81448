/*
 * Bitmap callback that does nothing: the constructor discards its EditSpeechColorAndText argument,
 * and onResult ignores its result.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import com.lf.view.tools.imagecache.BitmapCallback;

final class SpeechNoopCallback implements BitmapCallback {

	SpeechNoopCallback(EditSpeechColorAndText editSpeechColorAndText) {
	}

	@Override
	public final void onResult(Object isAnimationStep) {
	}

}
