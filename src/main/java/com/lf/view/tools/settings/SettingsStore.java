package com.lf.view.tools.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.fentalix.tool.R;
import com.lf.mm.control.money.PushUtils;

import java.util.HashMap;

/**
 * The app's settings: the values live in the "settings" preferences, the defaults and the rows'
 * texts come from res/xml/settings. A group key holds the key of the chosen setting of the group.
 */
public class SettingsStore {

	private static SettingsStore instance;

	private Context context;
	private SharedPreferences preferences;
	private SharedPreferences updatePreferences;
	private HashMap<String, BaseSetting> settings = new HashMap<String, BaseSetting>();

	private SettingsStore(Context context) {
		this.context = context.getApplicationContext();
		preferences = this.context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		updatePreferences = this.context.getSharedPreferences("settings_update", Context.MODE_PRIVATE);
		try {
			settings.putAll(PushUtils.parseSettings(this.context,
					this.context.getResources().getXml(R.xml(this.context, "settings"))));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	public static synchronized SettingsStore getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsStore(context);
		}
		return instance;
	}

	public BaseSetting getSetting(String key) {
		BaseSetting setting = settings.get(key);
		if (setting instanceof BooleanSetting && !(setting instanceof GroupSetting)) {
			((BooleanSetting) setting).setValue(getBoolean(key));
		} else if (setting instanceof GroupSetting) {
			GroupSetting group = (GroupSetting) setting;
			group.setValue(key.equals(getString(group.getGroupKey())));
		} else if (setting instanceof IntSetting) {
			((IntSetting) setting).setValue(getInt(key));
		} else if (setting instanceof StringSetting) {
			((StringSetting) setting).setValue(getString(key));
		}
		return setting;
	}

	public boolean getBoolean(String key) {
		boolean defaultValue = false;
		BaseSetting setting = settings.get(key);
		if (setting instanceof BooleanSetting) {
			defaultValue = ((BooleanSetting) setting).getDefaultValue();
		}
		return preferences.getBoolean(key, defaultValue);
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public int getInt(String key) {
		int defaultValue = 0;
		BaseSetting setting = settings.get(key);
		if (setting instanceof IntSetting) {
			defaultValue = ((IntSetting) setting).getDefaultValue();
		}
		return preferences.getInt(key, defaultValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public String getString(String key) {
		String defaultValue = "";
		BaseSetting setting = settings.get(key);
		if (setting instanceof StringSetting) {
			defaultValue = ((StringSetting) setting).getDefaultValue();
		} else {
			for (BaseSetting item : settings.values()) {
				if (item instanceof GroupSetting && key.equals(((GroupSetting) item).getGroupKey())
						&& ((GroupSetting) item).getDefaultValue()) {
					defaultValue = item.getKey();
				}
			}
		}
		return preferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public boolean isUpdateNotice(String key) {
		BaseSetting setting = settings.get(key);
		return updatePreferences.getBoolean(key, setting != null && setting.isUpdateNotice());
	}

	public void clearUpdateNotice(String key) {
		updatePreferences.edit().putBoolean(key, false).commit();
	}

}
