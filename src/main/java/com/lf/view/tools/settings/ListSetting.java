package com.lf.view.tools.settings;

import java.util.ArrayList;
import java.util.List;

/**
 * A setting whose value is the index of one item of a list of texts.
 */
public class ListSetting extends BaseSetting {

	private List<String> items = new ArrayList<String>();

	public List<String> getItems() {
		return items;
	}

	public void addItem(String item) {
		items.add(item);
	}
}
