package com.lf.remind.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;

/**
 * One row of the tool bar notices: icon, text and how many times it came.
 */
final class RemindItemView {
	private LinearLayout view;
	private TextView textView;
	private String text;
	private int count = 1;

	RemindItemView(Context context, Drawable icon, String text) {
		this.text = text;
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.HORIZONTAL);
		view.setGravity(Gravity.CENTER_VERTICAL);
		int size = ScreenResourceManager.dpToPx(context, 36);
		ImageView iconView = new ImageView(context);
		iconView.setImageDrawable(icon);
		view.addView(iconView, new LinearLayout.LayoutParams(size, size));
		textView = new TextView(context);
		textView.setSingleLine(true);
		textView.setPadding(ScreenResourceManager.dpToPx(context, 8), 0, 0, 0);
		view.addView(textView);
		refresh();
	}

	private void refresh() {
		String shown = text != null ? text : "";
		textView.setText(count > 1 ? shown + " (" + count + ")" : shown);
	}

	View getView() {
		return view;
	}

	/**
	 * The same app notified again.
	 */
	void update() {
		count++;
		refresh();
	}
}
