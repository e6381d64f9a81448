/*
 * Builds the paged app picker once the list arrives: on message 0 it hides the wait text, adds one
 * four-column GridView per 20 apps, and binds the page indicator to the scroll layout.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.fentalix.screensaver.view.content.adapter.AppSelectAdapter;

final class IconGridHandler extends Handler {
	IconShow iconShow;

	IconGridHandler(IconShow iconShow) {
		this.iconShow = iconShow;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 0) {
			iconShow.waitText.setVisibility(View.GONE);
			// One grid page per 20 apps
			int pageCount = (int) Math.ceil(iconShow.items.size() / 20.0F);
			for (int j = 0; j < pageCount; j++) {
				GridView gridView = new GridView(iconShow);
				// Each adapter gets the shared items and selectedItems plus its page index j,
				// matching AppItemClickListener's pos + page*20 mapping.
				AppSelectAdapter appSelectAdapter = new AppSelectAdapter(iconShow, 20, j, iconShow.items, iconShow.selectedItems);
				appSelectAdapter.setListener(new AppCheckListener(this));
				gridView.setAdapter(appSelectAdapter);
				gridView.setNumColumns(4);
				gridView.setVerticalSpacing(iconShow.Dp2Px(15.0F));
				gridView.setOnItemClickListener(iconShow.itemClickListener);
				iconShow.scrollLayout.addView(gridView);
			}
			iconShow.scrollLayout.setContentMarker(new EmptyCallback(this));
			iconShow.pageView.bind(iconShow.scrollLayout);
		}
	}
}
