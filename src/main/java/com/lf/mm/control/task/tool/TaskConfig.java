package com.lf.mm.control.task.tool;

import java.util.Map;

/**
 * The texts of one task source, from the online parameters ("<source>_download_button", ...).
 */
public final class TaskConfig {

	private final Map params;
	private final String prefix;

	TaskConfig(Map params, String sourceName) {
		this.params = params;
		this.prefix = sourceName.toLowerCase() + "_";
	}

	private String get(String key, String defaultValue) {
		Object value = params.get(prefix + key);
		if (value == null || "".equals(value)) {
			return defaultValue;
		}
		return value.toString();
	}

	public final String getDownloadButtonText() {
		return get("download_button", "我要试玩");
	}

	public final String getDownloadDescription() {
		return get("download_description", "下载并试玩2分钟");
	}

	public final String getExtraButtonText() {
		return get("extra_button", "去签到");
	}

	public final String getLabelOne() {
		return get("label_one", "安装试玩");
	}

	public final String getLabelTwo() {
		return get("label_two", "深度任务");
	}
}
