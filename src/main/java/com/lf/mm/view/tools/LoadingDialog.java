package com.lf.mm.view.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small modal dialog with a spinner and a message, built in code.
 */
public final class LoadingDialog {

	private final Context context;
	private final Dialog dialog;

	public LoadingDialog(Context context, String message, boolean cancelable, boolean cancelOnTouchOutside) {
		this.context = context;
		dialog = new Dialog(context);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(padding, 0, 0, 0);
		layout.addView(text);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
	}

	public final void show() {
		if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
			dialog.show();
		}
	}

	public final void hide() {
		if (dialog.isShowing()) {
			dialog.hide();
		}
	}

	public final void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
