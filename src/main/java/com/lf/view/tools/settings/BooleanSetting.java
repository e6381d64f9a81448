package com.lf.view.tools.settings;

/**
 * An on/off setting, with a summary for each state.
 */
public class BooleanSetting extends BaseSetting {

	private String summaryOn;
	private String summaryOff;
	private boolean defaultValue;
	private boolean value;

	public String getSummaryOn() {
		return summaryOn;
	}

	public void setSummaryOn(String summaryOn) {
		this.summaryOn = summaryOn;
	}

	public String getSummaryOff() {
		return summaryOff;
	}

	public void setSummaryOff(String summaryOff) {
		this.summaryOff = summaryOff;
	}

	public boolean getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(boolean defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean getValue() {
		return value;
	}

	public void setValue(boolean value) {
		this.value = value;
	}
}
