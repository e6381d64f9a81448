package com.lf.view.tools.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title text of a setting row or dialog, in SettingsStyle's title style.
 */
public class TitleTextView extends TextView {

	public TitleTextView(Context context) {
		this(context, null);
	}

	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (SettingsStyle.titleTextStyle != 0) {
			setTextAppearance(context, SettingsStyle.titleTextStyle);
		}
		if (SettingsStyle.textSize > 0) {
			setTextSize(SettingsStyle.textSize);
		}
	}
}
