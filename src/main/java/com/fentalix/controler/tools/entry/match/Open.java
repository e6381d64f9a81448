package com.fentalix.controler.tools.entry.match;

import android.content.Context;

/**
 * 打开匹配器: opens the entry's screen, moved into the package named by the innerPkg extra.
 */
public class Open extends DefaultEntryMatcher {

	public Open(Context ctx) {
		super(ctx);
	}
}
