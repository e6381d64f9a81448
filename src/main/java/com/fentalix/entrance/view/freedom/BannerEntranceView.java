package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * A banner that shows the entries of one or more lists in turn, one every 5 seconds; with the
 * animation "translate" each slides in from the right. load() shows the list given at
 * construction, load(ids) the given lists instead.
 */
public final class BannerEntranceView extends FrameLayout {
	private static final long SWITCH_DELAY = 5000L;

	private final String defaultListId;
	private final String animation;
	private String[] listIds;
	private final ArrayList entries = new ArrayList();
	private int index;
	private final Handler handler = new Handler();
	private BroadcastReceiver receiver;
	private final Runnable switchTask = new Runnable() {
		@Override
		public void run() {
			showNext();
		}
	};

	public BannerEntranceView(Context context, String listId, String animation) {
		super(context);
		this.defaultListId = listId;
		this.animation = animation;
	}

	public final void load() {
		load(new String[] { defaultListId });
	}

	public final void load(String[] ids) {
		release();
		listIds = ids;
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String uri = intent.getStringExtra("uri");
				for (String id : listIds) {
					if (id.equals(uri)) {
						collectEntries();
						return;
					}
				}
			}
		};
		getContext().registerReceiver(receiver, new IntentFilter(EntryManager.ACTION_ENTRY_LOADED));
		for (String id : ids) {
			EntryManager.getInstance(getContext()).loadLazyEntry(id);
		}
		collectEntries();
	}

	private void collectEntries() {
		entries.clear();
		for (String id : listIds) {
			ArrayList list = EntryManager.getInstance(getContext()).getEntries(id, 1);
			if (list != null) {
				entries.addAll(list);
			}
		}
		index = -1;
		handler.removeCallbacks(switchTask);
		showNext();
	}

	private void showNext() {
		if (entries.size() == 0) {
			removeAllViews();
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		index = (index + 1) % entries.size();
		View view = new EntranceItemView(getContext(), (Entry) entries.get(index), "mobi_h_entrance_das_item").getView();
		removeAllViews();
		addView(view);
		if ("translate".equals(animation)) {
			TranslateAnimation slide = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0f,
					Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f);
			slide.setDuration(500);
			view.startAnimation(slide);
		}
		if (entries.size() > 1) {
			handler.postDelayed(switchTask, SWITCH_DELAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		release();
		super.onDetachedFromWindow();
	}

	public final void release() {
		handler.removeCallbacks(switchTask);
		if (receiver != null) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}
}
