package com.lf.mm.activity.content.View;

/**
 * Told when the user asks a list to refresh.
 */
public interface OnRefreshListener {

	void onRefresh();
}
