package com.lf.view.tools.settings;

/**
 * One setting read from the settings xml: its key, the key of the setting it depends on, and the
 * texts of its row.
 */
public class BaseSetting {

	private String key;
	private String parentKey;
	private String title;
	private String icon;
	private String summary;
	private String summaryPre;
	private String summarySuf;
	private boolean updateNotice;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getParentKey() {
		return parentKey;
	}

	public void setParentKey(String parentKey) {
		this.parentKey = parentKey;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummaryPre() {
		return summaryPre;
	}

	public void setSummaryPre(String summaryPre) {
		this.summaryPre = summaryPre;
	}

	public String getSummarySuf() {
		return summarySuf;
	}

	public void setSummarySuf(String summarySuf) {
		this.summarySuf = summarySuf;
	}

	public boolean isUpdateNotice() {
		return updateNotice;
	}

	public void setUpdateNotice(boolean updateNotice) {
		this.updateNotice = updateNotice;
	}
}
