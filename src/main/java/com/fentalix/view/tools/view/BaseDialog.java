/*
 * Builds a two-button dialog entirely in code, with a title bar above a content area that holds
 * the message and a row of a positive and a negative button. Button clicks and key events reach
 * the subclass through PositiveClickListener, NegativeClickListener and DialogKeyListener, which
 * call the three abstract methods. The dialog is built once in the constructor and reused. show
 * and dismiss only change whether it is visible, and each is guarded so that repeated calls do
 * nothing.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.tool.R;

public abstract class BaseDialog {

	private Context context;
	private Dialog dialog;
	/**
	 * These sizes are shared by every instance, and setTextSize(float) reads them as scaled pixels
	 * (sp).
	 */
	private static int titleTextSize = 18;
	private static int messageTextSize = 18;
	private static int buttonTextSize = 18;

	/**
	 * The context must be an Activity, because show casts it.
	 */
	public BaseDialog(Context context, String titleString,
			String messageString, String positiveString, String negativeString) {
		this.context = context;
		// Resources are looked up by name at runtime through R; despite their Id names, the color
		// variables hold resolved color values.
		int messageBackgroundId = R.drawable(context, "dialog_message_bg");
		int titleTextColorId = context.getResources().getColor(
				R.color(context, "dialog_title_color"));
		int titleBackgroundId = R.drawable(context, "dialog_title_bg");
		int messageTextColorId = context.getResources().getColor(
				R.color(context, "dialog_message_color"));

		int positiveTextColorId = context.getResources().getColor(
				R.color(context, "color_text_4"));
		int positiveBackgroundDrawable = R.drawable(context, "button_1_bg");

		int negativeTextColorId = context.getResources().getColor(
				R.color(context, "color_text_2"));
		int negativeBackgroundDrawable = R.drawable(context, "button_5_bg");

		dialog = new Dialog(context);
		Window window = dialog.getWindow();
		// This must run before setContentView at the end of the constructor, because Android
		// rejects a feature request once content has been added.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with no color is fully transparent, so only the title and content
		// backgrounds show.
		window.setBackgroundDrawable(new ColorDrawable());
		LinearLayout layoutDialog = new LinearLayout(context);

		DisplayMetrics metrics = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// The width is 90 percent of the screen width, truncated, so a 1080-pixel-wide display
		// gives 972 pixels. The same params are passed again to setContentView.
		LinearLayout.LayoutParams paramsDialog = new LinearLayout.LayoutParams(
				(int) (metrics.widthPixels * 0.90),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutDialog.setOrientation(LinearLayout.VERTICAL);

		layoutDialog.setLayoutParams(paramsDialog);
		LinearLayout title = new LinearLayout(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		title.setBackgroundResource(titleBackgroundId);
		title.setLayoutParams(titleParams);
		TextView titleText = new TextView(context);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextColor(titleTextColorId);
		titleText.setTextSize(titleTextSize);
		titleText.setText(titleString);
		titleText.setHeight(ScreenResourceManager.dpToPx(context, 50f));
		titleText
				.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		title.addView(titleText);
		layoutDialog.addView(title);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundResource(messageBackgroundId);
		content.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setText(messageString);
		textView.setTextSize(messageTextSize);
		textView.setTextColor(messageTextColorId);
		textView.setLayoutParams(textParams);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(ScreenResourceManager.dpToPx(this.context, 10),
				ScreenResourceManager.dpToPx(this.context, 10),
				ScreenResourceManager.dpToPx(this.context, 10),
				ScreenResourceManager.dpToPx(this.context, 10));
		content.addView(textView);

		LinearLayout buttonBox = new LinearLayout(context);
		buttonBox.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonBox.setGravity(Gravity.CENTER_HORIZONTAL);
		buttonBox
				.setPadding(ScreenResourceManager.dpToPx(context, 20),
						ScreenResourceManager.dpToPx(context, 18),
						ScreenResourceManager.dpToPx(context, 20),
						ScreenResourceManager.dpToPx(context, 18));
		buttonBox.setLayoutParams(buttonParams);

		Button positiveButton = new Button(context);
		positiveButton.setText(positiveString);
		positiveButton.setBackgroundResource(positiveBackgroundDrawable);
		positiveButton.setTextSize(buttonTextSize);
		positiveButton.setTextColor(positiveTextColorId);
		// The button is at least 8 ems wide, so a short label does not shrink it.
		positiveButton.setMinEms(8);
		positiveButton.setHeight(ScreenResourceManager.dpToPx(context, 40));

		LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both buttons have a weight of 1, so they split the row's leftover width evenly; the
		// negative button also keeps a left margin as a gap between them.
		positiveParams.weight = 1f;
		positiveButton.setLayoutParams(positiveParams);
		// The listener only calls onPositiveClick, so the dialog stays open unless the subclass
		// calls dismiss.
		positiveButton.setOnClickListener(new PositiveClickListener(this));

		buttonBox.addView(positiveButton);

		Button negativeButton = new Button(context);
		negativeButton.setText(negativeString);
		negativeButton.setTextSize(buttonTextSize);
		negativeButton.setTextColor(negativeTextColorId);
		negativeButton.setBackgroundResource(negativeBackgroundDrawable);
		negativeButton.setMinEms(8);
		negativeButton.setHeight(ScreenResourceManager.dpToPx(context, 40));

		LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		negativeParams.weight = 1f;
		negativeParams.leftMargin = ScreenResourceManager.dpToPx(context, 10);
		negativeButton.setLayoutParams(negativeParams);
		// The listener only calls onNegativeClick and never closes the dialog itself.
		negativeButton.setOnClickListener(new NegativeClickListener(this));

		buttonBox.addView(negativeButton);

		content.addView(buttonBox);

		layoutDialog.addView(content);
		dialog.setContentView(layoutDialog, paramsDialog);
		// Every key event goes to onKeyEvent. Returning true consumes the event, so the dialog's
		// default key handling, such as cancel on back, does not run.
		dialog.setOnKeyListener(new DialogKeyListener(this));

	}

	/**
	 * Runs on each click of the positive button.
	 */
	public abstract void onPositiveClick();

	/**
	 * Runs on each click of the negative button.
	 */
	public abstract void onNegativeClick();

	/**
	 * Receives each key event the dialog sees; return true to mark it handled.
	 */
	public abstract boolean onKeyEvent(KeyEvent event);

	/**
	 * Does nothing while the owning activity is finishing or while the dialog is already visible.
	 */
	public final void show() {
		if (!((Activity) this.context).isFinishing()) {
			if (null != this.dialog && !this.dialog.isShowing()) {
				this.dialog.show();
			}
		}
	}

	/**
	 * cancel() also dismisses; calling this while not showing does nothing.
	 */
	public final void dismiss() {
		if (null != this.dialog && this.dialog.isShowing()) {
			this.dialog.cancel();
		}
	}
}
