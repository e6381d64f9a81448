package com.fentalix.controler.tools.entry.match;

import android.content.Context;

/**
 * 工具匹配器: opens a tool screen, moved into the package named by the innerPkg extra.
 */
public class Tool extends DefaultEntryMatcher {

	public Tool(Context ctx) {
		super(ctx);
	}
}
