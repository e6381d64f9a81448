/*
 * Parses, once per process, the "class_id" extra of the first entry EntryManager returns for
 * "1068" into a map from class keys to item lists, which getClassItems looks up. Only the context
 * passed to the first getInstance call is used.
 */
package com.fentalix.screensaver.view.content.push;

import android.content.Context;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class PushClassMap {

	static private PushClassMap instance = null;

	private PushClassMap(Context context) {
		load(context);
	}

	static public PushClassMap getInstance(Context context) {
		if (instance == null) {
			instance = new PushClassMap(context);
		}

		return instance;
	}

	/**
	 * 解析"class_id"：各组以"n"分隔，组内以"_"分隔，首项为键，其余为值
	 */
	@SuppressWarnings({"ConstantConditions", "rawtypes", "unchecked"})
	private void load(Context context) {
		// The map is created before any early return, so classMap is never null. A lookup returns
		// null instead of failing when nothing was loaded.
		this.classMap = new HashMap();

		ArrayList<Entry> entries = EntryManager.getInstance(context).getEntries("1068", -1);
		if (entries == null || entries.size() == 0) {
			return;
		}

		Entry entry = entries.get(0);
		if (entry.getIntent() == null) {
			return;
		}

		String data = entry.getIntent().getStringExtra("class_id");
		if (data == null) {
			return;
		}

		List rootList = Arrays.asList(data.split("n"));
		for (int i = 0; i < rootList.size(); i++) {
			List classList = Arrays.asList(((String) rootList.get(i)).split("_"));
			if (classList.size() <= 1) {
				continue;
			}

			ArrayList items = new ArrayList();
			for (int k = 1; k < classList.size(); k++) {
				items.add(classList.get(k));
			}

			// With "1_2_3n4_5", key "1" maps to ["2","3"] and key "4" maps to ["5"]. A group
			// without "_" is skipped, and a repeated key keeps its last group.
			this.classMap.put(classList.get(0), items);
		}
	}

	private HashMap classMap;

	public final List getClassItems(String classItem) {
		return (List) this.classMap.get(classItem);
	}
}
