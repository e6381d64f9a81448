package com.lf.mm.control.rank;

import android.content.Context;

import java.util.List;

/**
 * The ranking lists (show-offs of exchanged orders, friends, income). refresh reads them from the
 * cache file when it is from this hour, else from the server, and then sends ACTION_REFRESH.
 */
public final class RankController {

	public static final String ACTION_REFRESH = "com.lf.mm.control.rank.REFRESH";
	public static final String ACTION_REFRESH_FAILED = "com.lf.mm.control.rank.REFRESH_FAILED";

	private static RankController instance;

	Context context;
	RankListStore store;

	private RankController(Context context) {
		this.context = context.getApplicationContext();
		store = new RankListStore(this.context);
	}

	public static RankController getInstance(Context context) {
		if (instance == null) {
			instance = new RankController(context);
		}
		return instance;
	}

	public final void refresh() {
		new Thread(new CacheCheckTask(this, new RankRefreshCallback(this))).start();
	}

	public final List getOrders() {
		return store.getOrders();
	}

	public final List getFriends() {
		return store.getFriends();
	}

	public final List getIncomes() {
		return store.getIncomes();
	}
}
