package com.lf.view.tools.settings;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Summary text of a setting row, in SettingsStyle's summary style. With two text colors the
 * second one is used while the row is disabled.
 */
public class ContentTextView extends TextView {

	public ContentTextView(Context context) {
		this(context, null);
	}

	public ContentTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (SettingsStyle.summaryTextStyle != 0) {
			setTextAppearance(context, SettingsStyle.summaryTextStyle);
		}
		if (SettingsStyle.textColors != null && SettingsStyle.textColors.length > 1) {
			setTextColor(new ColorStateList(new int[][] { new int[] { android.R.attr.state_enabled },
					new int[0] }, SettingsStyle.textColors));
		}
	}
}
