package com.lf.remind.message;

import android.content.Context;
import android.view.View;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

/**
 * Opens the push entry of a tool bar row.
 */
final class PushClickListener implements View.OnClickListener {
	private final Context context;
	private final Entry entry;

	PushClickListener(RemindSpecialToolView.PushReceiver receiver, Context context, Entry entry) {
		this.context = context;
		this.entry = entry;
	}

	@Override
	public final void onClick(View v) {
		EntryManager.getInstance(context).openEntry(context, entry);
	}
}
