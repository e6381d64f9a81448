package com.lf.view.tools.settings;

/**
 * An int setting chosen from a list: each summary of the xml is the text of one value, in order.
 */
public class IntSetting extends ListSetting {

	private int defaultValue;
	private int value;

	public int getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(int defaultValue) {
		this.defaultValue = defaultValue;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public void setSummaryOn(String summary) {
		addItem(summary);
	}
}
