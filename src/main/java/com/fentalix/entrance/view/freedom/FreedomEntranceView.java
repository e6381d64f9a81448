package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * A row of entries declared in a layout; the attribute entryid names the list, and entrylayout the
 * item layout (mobi_h_entrance_das_item when left out). The row fills in once the list has
 * loaded.
 */
public final class FreedomEntranceView extends LinearLayout {
	private final String listId;
	private final String itemLayout;
	private BroadcastReceiver receiver;

	public FreedomEntranceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		listId = attrs.getAttributeValue(null, "entryid");
		String layout = attrs.getAttributeValue(null, "entrylayout");
		itemLayout = layout == null ? "mobi_h_entrance_das_item" : layout;
		if (listId == null) {
			return;
		}
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (listId.equals(intent.getStringExtra("uri"))) {
					showEntries();
				}
			}
		};
		context.registerReceiver(receiver, new IntentFilter(EntryManager.ACTION_ENTRY_LOADED));
		if (!showEntries()) {
			EntryManager.getInstance(context).loadLazyEntry(listId);
		}
	}

	private boolean showEntries() {
		ArrayList entries = EntryManager.getInstance(getContext()).getEntries(listId, 1);
		if (entries == null) {
			return false;
		}
		removeAllViews();
		for (Object item : entries) {
			EntranceItemView itemView = new EntranceItemView(getContext(), (Entry) item, itemLayout);
			addView(itemView.getView(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		return true;
	}

	public final void release() {
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
		removeAllViews();
	}
}
