package com.lf.view.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows dialogs built from a view and a map of view id to text, one dialog per tag. A click on
 * any of the mapped views goes to the dialog's listener with the tag.
 */
public class DialogManager {

	private static DialogManager instance;

	private HashMap<String, Dialog> dialogs = new HashMap<String, Dialog>();

	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}

	public void showDialog(Context context, View view, Map<Integer, ?> texts, final String tag,
			final DialogListener listener) {
		dismissDialog(tag);
		if (texts != null) {
			for (Map.Entry<Integer, ?> entry : texts.entrySet()) {
				View child = view.findViewById(entry.getKey());
				if (child == null) {
					continue;
				}
				if (child instanceof TextView && entry.getValue() != null) {
					if (entry.getValue() instanceof CharSequence) {
						((TextView) child).setText((CharSequence) entry.getValue());
					} else {
						((TextView) child).setText(String.valueOf(entry.getValue()));
					}
				}
				child.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null) {
							listener.onDialogButtonClick(v, tag);
						}
					}
				});
			}
		}
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		final Dialog shown = dialog;
		dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(android.content.DialogInterface d) {
				if (dialogs.get(tag) == shown) {
					dialogs.remove(tag);
				}
			}
		});
		dialogs.put(tag, dialog);
		dialog.show();
	}

	public void dismissDialog(String tag) {
		Dialog dialog = dialogs.remove(tag);
		if (dialog != null && dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
}
