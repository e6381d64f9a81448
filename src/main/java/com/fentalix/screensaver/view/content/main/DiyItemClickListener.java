/*
 * Opens the detail screen for an item tapped in DiyView's multi-column list. A row holds
 * maxColumns items, so the row position and the last touch x together give the item's index. That
 * index is checked against the cached "-19" resources, and the resource's id is passed to
 * DetailBroadCast.
 */
package com.fentalix.screensaver.view.content.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverManager;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;

import java.util.ArrayList;

final class DiyItemClickListener implements AdapterView.OnItemClickListener {
	private DiyView diyView;

	DiyItemClickListener(DiyView parent) {
		diyView = parent;
	}

	public final void onItemClick(AdapterView adapter, View view, int position, long id) {
		// The last touch x picks the column inside the clicked row
		int columnPosition;
		if (diyView.touchX < diyView.listView.getWidth() / diyView.maxColumns) {
			columnPosition = 0;
		} else {
			// Only three columns are told apart. Example: width 900 and maxColumns 3 give 300 px
			// columns, so x 650, which is past 600, is column 2.
			if (diyView.touchX > (diyView.listView.getWidth() / diyView.maxColumns) << 1) {
				columnPosition = 2;
			} else {
				columnPosition = 1;
			}
		}

		ArrayList dataList = ScreenSaverManager.getInstance(diyView.getContext()).getCachedResources("-19");
		// Header rows are subtracted first. With one header, maxColumns 3, list position 3 and
		// column 1, the index is 1 + (3 - 1) * 3 = 7.
		int itemPosition = columnPosition + (position - diyView.listView.getHeaderViewsCount()) * diyView.maxColumns;
		Log.d("devceshi", "点击的第几个-->" + itemPosition);
		// A tap on a header row gives a negative index and opens nothing.
		if (itemPosition >= 0 && itemPosition < dataList.size()) {
			CommonResource resource = (CommonResource) diyView.resourceAdapter.getItem(itemPosition);
			Bundle bundle = new Bundle();
			bundle.putString("comResourcePosition", resource.getResourceId());
			bundle.putString("comResourceType", "-19");
			bundle.putBoolean("need_load_resource", true);
			Intent intent = new Intent(diyView.getContext(), DetailBroadCast.class);
			intent.putExtras(bundle);
			diyView.getContext().startActivity(intent);
		}
	}
}
