package com.lf.view.tools.settings;

/**
 * A text setting.
 */
public class StringSetting extends BaseSetting {

	private String defaultValue;
	private String value;

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
