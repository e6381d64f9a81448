/*
 * Keeps one voice row's two texts and its second-cell layout, reused through the row view's tag.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 详细内容视图缓冲器
 */
final class VoiceItemHolder {

	RelativeLayout secondLayout;
	TextView firstText;
	TextView secondText;

	VoiceItemHolder(VoiceGridAdapter adapter) {
	}

}
