package com.lf.view.tools.settings;

import android.content.Context;

import java.util.List;

/**
 * What a setting row shows: the setting's title, its summary for the current value, the value,
 * whether the setting it depends on is on, and whether the "new" mark is shown.
 */
public class SettingModel {

	private Context context;
	private String key;

	public SettingModel(Context context, String key) {
		this.context = context;
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public BaseSetting getSetting() {
		return SettingsStore.getInstance(context).getSetting(key);
	}

	public String getTitle() {
		BaseSetting setting = getSetting();
		return setting == null ? null : setting.getTitle();
	}

	public String getSummary() {
		BaseSetting setting = getSetting();
		if (setting == null) {
			return null;
		}
		String text = null;
		if (setting instanceof BooleanSetting) {
			BooleanSetting booleanSetting = (BooleanSetting) setting;
			text = booleanSetting.getValue() ? booleanSetting.getSummaryOn() : booleanSetting.getSummaryOff();
		} else if (setting instanceof IntSetting) {
			List<String> items = ((IntSetting) setting).getItems();
			int value = ((IntSetting) setting).getValue();
			if (value >= 0 && value < items.size()) {
				text = items.get(value);
			}
		} else if (setting instanceof StringSetting) {
			text = ((StringSetting) setting).getValue();
		}
		if (text == null) {
			return setting.getSummary();
		}
		StringBuilder summary = new StringBuilder();
		if (setting.getSummaryPre() != null) {
			summary.append(setting.getSummaryPre());
		}
		summary.append(text);
		if (setting.getSummarySuf() != null) {
			summary.append(setting.getSummarySuf());
		}
		return summary.toString();
	}

	public Object getValue() {
		BaseSetting setting = getSetting();
		if (setting instanceof BooleanSetting) {
			return Boolean.valueOf(((BooleanSetting) setting).getValue());
		} else if (setting instanceof IntSetting) {
			return Integer.valueOf(((IntSetting) setting).getValue());
		} else if (setting instanceof StringSetting) {
			return ((StringSetting) setting).getValue();
		}
		return null;
	}

	public boolean isEnabled() {
		BaseSetting setting = getSetting();
		if (setting == null || setting.getParentKey() == null) {
			return true;
		}
		return SettingsStore.getInstance(context).getBoolean(setting.getParentKey());
	}

	public boolean isIndicatorShown() {
		return SettingsStore.getInstance(context).isUpdateNotice(key);
	}
}
