/*
 * Builds a confirm/cancel dialog entirely in code, with a title bar, a message, a check box row
 * and two buttons. The button actions are left to subclasses through onConfirm and onCancel, which
 * both receive the check box. Clicks reach those methods through ConfirmClickListener and
 * CancelClickListener. Neither listener closes the dialog, so the subclass calls dismiss itself.
 * The context is cast to Activity in the constructor, show and dismiss, so it must be one.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.tool.R;

public abstract class CheckDialog {
	/**
	 * Text sizes in sp; they are static, so every instance shares them.
	 */
	private static int titleSize = 18;
	private static int messageSize = 16;
	private static int buttonSize = 18;

	private Context context;
	private Dialog dialog;

	public CheckDialog(Context context, String title, String message,
			String confirmText, String cancelText) {
		this.context = context;
		dialog = new Dialog(context);

		Window dialogWindow = dialog.getWindow();
		// requestFeature has to run before any content is set on the window, which is why it comes
		// before setContentView at the end.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with no color is transparent, so only the title and message backgrounds
		// show.
		dialogWindow.setBackgroundDrawable(new ColorDrawable());

		// The display metrics give the dialog width, 9/10 of the display width (972 px on a 1080
		// px screen).
		DisplayMetrics outMetrics = new DisplayMetrics();
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		int titleRes = R.drawable(context, "dialog_title_bg");
		int titleColor = context.getResources().getColor(
				R.color(context, "color_text_4"));
		int messageRes = R.drawable(context, "dialog_message_bg");
		int messageColor = context.getResources().getColor(
				R.color(context, "color_text_4"));

		// 创建总布局
		RelativeLayout layout = new RelativeLayout(context);
		LayoutParams layoutParams = new LayoutParams(outMetrics.widthPixels * 9
				/ 10, LayoutParams.WRAP_CONTENT);

		// 标题
		TextView titleView = new TextView(context);
		// The fixed ids 1 to 6 exist so that RelativeLayout rules such as BELOW can point at
		// sibling views, so they must be distinct within this layout.
		titleView.setId(1);
		titleView.setText(title);
		titleView.setTextSize(titleSize);
		titleView.setTextColor(titleColor);
		titleView.setGravity(Gravity.CENTER);
		titleView.setBackgroundResource(titleRes);
		LayoutParams tvParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				ScreenResourceManager.dpToPx(context, 50));
		layout.addView(titleView, tvParams);

		// 内容背景
		RelativeLayout contentLayout = new RelativeLayout(context);
		contentLayout.setId(2);
		contentLayout.setBackgroundResource(messageRes);
		LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// The content block sits under the 50dp title bar.
		contentParams.addRule(RelativeLayout.BELOW, titleView.getId());
		layout.addView(contentLayout, contentParams);

		// 内容
		TextView messageView = new TextView(context);
		messageView.setId(3);
		messageView.setText(message);
		messageView.setTextSize(messageSize);
		messageView.setTextColor(messageColor);
		messageView.setPadding(ScreenResourceManager.dpToPx(context, 10),
				ScreenResourceManager.dpToPx(context, 10),
				ScreenResourceManager.dpToPx(context, 10),
				ScreenResourceManager.dpToPx(context, 10));
		LayoutParams mvParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mvParams.addRule(RelativeLayout.BELOW, titleView.getId());
		contentLayout.addView(messageView, mvParams);

		// 不在提示
		RelativeLayout cbLayout = new RelativeLayout(context);
		cbLayout.setId(4);
		cbLayout.setPadding(ScreenResourceManager.dpToPx(context, 5),
				ScreenResourceManager.dpToPx(context, 5), ScreenResourceManager
						.dpToPx(context, 5), ScreenResourceManager.dpToPx(
						context, 5));

		LayoutParams cbParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		cbParams.addRule(RelativeLayout.BELOW, messageView.getId());
		final CheckBox checkBox = new CheckBox(context);
		checkBox.setId(5);
		// The native check mark is replaced by a transparent drawable, and the 20dp background
		// from radio_button_2 draws the box instead.
		checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		checkBox.setBackgroundResource(R.drawable(context, "radio_button_2"));
		LayoutParams checkBoxParams = new LayoutParams(
				ScreenResourceManager.dpToPx(context, 20), ScreenResourceManager.dpToPx(
						context, 20));
		checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cbLayout.addView(checkBox, checkBoxParams);
		TextView cbTv = new TextView(context);
		cbTv.setText("勾选将不再提示");
		cbTv.setTextColor(messageColor);
		LayoutParams cbtvParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		cbtvParams.leftMargin = ScreenResourceManager.dpToPx(context, 5);
		cbtvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		cbtvParams.addRule(RelativeLayout.RIGHT_OF, checkBox.getId());
		cbLayout.addView(cbTv,cbtvParams);
		contentLayout.addView(cbLayout, cbParams);

		// 按钮
		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setPadding(ScreenResourceManager.dpToPx(context, 20),
				ScreenResourceManager.dpToPx(context, 18),
				ScreenResourceManager.dpToPx(context, 20),
				ScreenResourceManager.dpToPx(context, 18));
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams bLayoutParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnLayout.setId(6);
		// The button row sits under the check box row inside the content block.
		bLayoutParams.addRule(RelativeLayout.BELOW, cbLayout.getId());
		contentLayout.addView(btnLayout, bLayoutParams);
		// 确定
		int buttonRes = R.drawable(context, "button_1_bg");
		int buttonColor = context.getResources().getColor(
				R.color(context, "color_text_4"));
		Button confirmbuttom = new Button(context);
		// Width 0 with weight 1 on both buttons splits the row evenly; the 10dp right and left
		// margins leave 20dp between them.
		LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(
				0, ScreenResourceManager.dpToPx(context, 40));
		confirmParams.weight = 1;
		confirmParams.rightMargin = ScreenResourceManager.dpToPx(context, 10);
		confirmbuttom.setText(confirmText);
		confirmbuttom.setBackgroundResource(buttonRes);
		confirmbuttom.setTextSize(buttonSize);
		confirmbuttom.setTextColor(buttonColor);
		confirmbuttom
				.setOnClickListener(new ConfirmClickListener(this, checkBox));
		btnLayout.addView(confirmbuttom, confirmParams);
		// 取消
		Button cancelbuttom = new Button(context);
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				0, ScreenResourceManager.dpToPx(context, 40));
		cancelParams.weight = 1;
		cancelParams.leftMargin = ScreenResourceManager.dpToPx(context, 10);
		cancelbuttom.setText(cancelText);
		cancelbuttom.setBackgroundResource(buttonRes);
		cancelbuttom.setTextSize(buttonSize);
		cancelbuttom.setTextColor(buttonColor);
		cancelbuttom.setOnClickListener(new CancelClickListener(this, checkBox));
		btnLayout.addView(cancelbuttom, cancelParams);
		// The RelativeLayout params give the content a width of 9/10 of the screen and a wrapped
		// height.
		dialog.setContentView(layout, layoutParams);
	}

	/**
	 * Called on a confirm click with the check box, so the subclass can tell whether it was
	 * ticked.
	 */
	public abstract void onConfirm(CheckBox checkBox);

	/**
	 * Called on a cancel click with the same check box.
	 */
	public abstract void onCancel(CheckBox checkBox);

	public final void show() {
		Activity activity = (Activity) context;
		// Does nothing while the activity is finishing, so no window is attached to an activity
		// that is going away; a dialog that is already showing is left alone.
		if (activity.isFinishing()) {
			return;
		}
		if (null != dialog && !dialog.isShowing()) {
			dialog.show();
		}
	}

	public final void dismiss() {
		Activity activity = (Activity) context;
		if (activity.isFinishing()) {
			return;
		}
		if (null != dialog && dialog.isShowing()) {
			// cancel also fires any cancel listener set on the dialog as it closes it; nothing
			// happens while the activity is finishing or when the dialog is not showing.
			dialog.cancel();
		}
	}
}
