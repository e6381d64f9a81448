package com.fentalix.screensaver.view.content.custom.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of one two-cell row of VoiceGridAdapter.
 */
final class ViewHolder {

	TextView firstText;
	ImageView firstLoading;
	RelativeLayout secondLayout;
	TextView secondText;
	ImageView secondLoading;

	/**
	 * Fields stay null until VoiceGridAdapter.getView assigns them from the inflated row.
	 */
	ViewHolder(VoiceGridAdapter adapter, byte unused) {
	}

}
