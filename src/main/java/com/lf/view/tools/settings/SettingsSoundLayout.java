package com.lf.view.tools.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The choices of an int setting as radio rows. Setting the key builds the rows and reports the
 * stored value; a click stores the new value and reports it.
 */
public class SettingsSoundLayout extends DrawableRadioGroup {

	private SettingSelectListener listener;
	private String key;

	public SettingsSoundLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setOnRadioCheckedListener(new StateChangeListener() {
			@Override
			public void onMusicStateChanged(int id) {
				SettingsStore.getInstance(getContext()).putInt(key, id);
				if (listener != null) {
					listener.onSettingSelected(id);
				}
			}
		});
	}

	public void setOnSettingChangeListener(SettingSelectListener listener) {
		this.listener = listener;
	}

	public void setSettingKey(String key) {
		this.key = key;
		removeAllViews();
		BaseSetting setting = SettingsStore.getInstance(getContext()).getSetting(key);
		int value = SettingsStore.getInstance(getContext()).getInt(key);
		if (setting instanceof ListSetting) {
			List<String> items = ((ListSetting) setting).getItems();
			for (int i = 0; i < items.size(); i++) {
				DrawableRadioButton button = new DrawableRadioButton(getContext());
				button.setId(i);
				button.setTitle(items.get(i));
				button.setRadioChecked(i == value);
				addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		if (listener != null) {
			listener.onSettingSelected(value);
		}
	}
}
