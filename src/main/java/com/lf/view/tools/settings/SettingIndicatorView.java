package com.lf.view.tools.settings;

import android.content.Context;
import android.widget.ImageView;

/**
 * The "new" mark shown beside a setting's title until the setting is first used.
 */
public class SettingIndicatorView extends ImageView {

	public SettingIndicatorView(Context context) {
		super(context);
		if (SettingsStyle.noticeDrawable != 0) {
			setImageResource(SettingsStyle.noticeDrawable);
		}
	}
}
