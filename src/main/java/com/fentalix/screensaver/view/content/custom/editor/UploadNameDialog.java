/*
 * Shows a full-screen dialog that asks for a name before uploading, and hands a non-empty name to
 * the subclass through onUpload. The constructor inflates the layout and gives the root, close
 * button, upload button and ground layout each an UploadDialogClickListener. That listener reads
 * the package-visible fields here. show then opens the keyboard for the name field shortly after
 * display. The context is cast to Activity, so it must be one.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.tool.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 上传命名Dialog
 */
public abstract class UploadNameDialog {
	/**
	 * Package-visible so that UploadDialogClickListener and ShowKeyboardTask can reach the dialog
	 * and its views.
	 */
	Dialog dialog;
	View rootView;
	Button uploadButton;
	EditText nameInput;
	ImageView closeButton;
	Context context;
	RelativeLayout groundLayout;

	public UploadNameDialog(Context context) {
		this.context = context;
		dialog = new Dialog(context,
				R.style(context, "FullScreenDialog"));
		rootView = LayoutInflater.from(context).inflate(
				R.layout(context, "layout_dialog_uploadname"), null);
		rootView.setOnClickListener(new UploadDialogClickListener(this));
		closeButton = (ImageView) rootView.findViewById(R.id(context,
				"uploadname_cancel"));
		closeButton.setOnClickListener(new UploadDialogClickListener(this));
		uploadButton = (Button) rootView.findViewById(R.id(context,
				"uploadname_upload"));
		uploadButton.setOnClickListener(new UploadDialogClickListener(this));
		nameInput = (EditText) rootView.findViewById(R.id(this.context,
				"uploadname_name"));
		groundLayout = (RelativeLayout) rootView
				.findViewById(R.id(this.context,
						"layout_dialog_uploadname_layout_ground"));
		groundLayout.setOnClickListener(new UploadDialogClickListener(this));
		dialog.setContentView(rootView);

		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		// Moves the window 400 px along y from the position its gravity gives it.
		lp.y = 400;
		dialogWindow.setAttributes(lp);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int sWidth = dm.widthPixels; // 宽度
		int sHeight = dm.heightPixels; // 高度
		// The window is sized to the full display, so the root view covers the screen and a tap
		// outside the panel lands on it.
		dialog.getWindow().setLayout(sWidth, sHeight);
	}

	/**
	 * Called with the typed name when upload is tapped and the name is not empty.
	 */
	public abstract void onUpload(String name);

	public final void show() {
		if (dialog != null) {
			dialog.show();
			// Each show creates a new Timer that fires once after 100 ms, giving the dialog time
			// to display before ShowKeyboardTask asks for the soft keyboard.
			final Timer timer = new Timer();
			final TimerTask keyboardTask = new ShowKeyboardTask(this);
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						keyboardTask.run();
					} finally {
						// Cancelling in finally ends the timer's background thread even when the
						// keyboard call throws.
						timer.cancel();
					}
				}
			}, 100L);
		}
	}

	public final void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
