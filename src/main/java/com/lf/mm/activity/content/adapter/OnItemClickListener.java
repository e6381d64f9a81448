package com.lf.mm.activity.content.adapter;

import android.view.View;

/**
 * Told which item of a page was clicked; view is the page the item is on.
 */
public interface OnItemClickListener {

	void onItemClick(View view, Object item);
}
