package com.lf.view.tools.settings;

/**
 * One choice of a group: the group key holds the key of the chosen setting, so at most one
 * setting of a group is on.
 */
public class GroupSetting extends BooleanSetting {

	private String groupKey;
	private String groupValue;

	public String getGroupKey() {
		return groupKey;
	}

	public void setGroupKey(String groupKey) {
		this.groupKey = groupKey;
	}

	public String getGroupValue() {
		return groupValue;
	}

	public void setGroupValue(String groupValue) {
		this.groupValue = groupValue;
	}
}
