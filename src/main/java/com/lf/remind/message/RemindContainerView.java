package com.lf.remind.message;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;

/**
 * Scrolling box, two rows high, that holds the notice rows once there are three or more.
 */
final class RemindContainerView {
	private ScrollView view;
	private LinearLayout contentLayout;

	RemindContainerView(Context context) {
		view = new ScrollView(context);
		contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		view.addView(contentLayout);
		view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				ScreenResourceManager.dpToPx(context, 80)));
	}

	LinearLayout getContentLayout() {
		return contentLayout;
	}

	View getView() {
		return view;
	}
}
