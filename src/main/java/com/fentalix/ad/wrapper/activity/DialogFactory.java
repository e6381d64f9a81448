/*
 * Builds two dialogs entirely in code. One is a non-cancelable loading dialog that the caller gets
 * back and shows. The other is a network-error dialog with Settings and Cancel buttons, which is
 * shown at once. Both look up drawables and colors by name through R and remove the window title.
 * Both clear the window background with an empty ColorDrawable, so only the layout backgrounds
 * show, and size the content to nine tenths of PushUtils.getScreenWidth. Button clicks are handled
 * by SettingsClickListener and CancelClickListener, which each receive the error dialog.
 */
package com.fentalix.ad.wrapper.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.R;

/**
 * 对话框工厂
 */
public final class DialogFactory {

	/**
	 * TextView.setTextSize with a plain number uses sp units, so all three sizes scale with the
	 * user's font setting.
	 */
	private static int textSize = 18;// 标题字体大小
	private static int messageTextSize = 18;// 提示字体大小
	private static int buttonTextSize = 18;// 按钮字体大小

	/**
	 * 创建加载对话框
	 */
	public static Dialog createLoadingDialog(Context context) {
		// Resources are resolved by name at run time, so these names must exist in the app's
		// resources.
		int dialogMessageBg = R.drawable(context, "dialog_message_bg");
		int dialogTitleColor = context.getResources().getColor(R.color(context, "dialog_title_color"));
		int dialogTitleBg = R.drawable(context, "dialog_title_bg");

		Dialog dialog = new Dialog(context);
		// Back cannot dismiss it; the caller that shows it must also dismiss it.
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		// requestFeature must come before setContentView, or Android throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with no color is transparent, which removes the default dialog frame.
		window.setBackgroundDrawable(new ColorDrawable());

		LinearLayout windowLayout = new LinearLayout(context);
		windowLayout.setOrientation(LinearLayout.VERTICAL);
		windowLayout.setGravity(Gravity.CENTER);
		int screenWidth = PushUtils.getScreenWidth(context);
		// Width is nine tenths of the screen, e.g. 1080 px gives 972. Multiplying before dividing
		// keeps the integer result exact. The same params object is reused for messageLayout.
		LayoutParams params = new LayoutParams((9 * screenWidth) / 10, LayoutParams.WRAP_CONTENT);
		windowLayout.setLayoutParams(params);

		LinearLayout messageLayout = new LinearLayout(context);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		messageLayout.setGravity(Gravity.CENTER);
		messageLayout.setLayoutParams(params);
		messageLayout.setBackgroundResource(dialogMessageBg);

		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		// Left padding of 20 offsets the spinner within its row.
		progressBar.setPadding(20, 10, 0, 10);

		TextView message = new TextView(context);
		message.setTextSize(DialogFactory.textSize);
		message.setTextColor(dialogTitleColor);
		message.setText("请稍后...");
		message.setGravity(Gravity.CENTER);

		message.setBackgroundResource(dialogTitleBg);
		message.setPadding(10, 10, 20, 10);

		// Adding the message before messageLayout puts the "please wait" text, with the title
		// background, above the spinner.
		windowLayout.addView(message);
		messageLayout.addView(progressBar);
		windowLayout.addView(messageLayout);
		LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		contentParams.gravity = Gravity.CENTER;
		// Wrap-content, centered params here, unlike the error dialog, which passes the
		// nine-tenths params.
		dialog.setContentView(windowLayout, contentParams);
		return dialog;
	}

	/**
	 * 联网失败提示对话框
	 */
	public static void showNetworkErrorDialog(Context context) {
		// The opener is created before the dialog and handed to the Settings button's listener.
		SettingsOpener settings = new SettingsOpener(context);
		int dialogMessageBg = R.drawable(context, "dialog_message_bg");
		int dialogTitleColor = context.getResources().getColor(R.color(context, "dialog_title_color"));
		int dialogTitleBg = R.drawable(context, "dialog_title_bg");
		int dialogMessageColor = context.getResources().getColor(R.color(context, "dialog_message_color"));
		int colorText1 = context.getResources().getColor(R.color(context, "color_text_1"));
		int button1Bg = R.drawable(context, "button_1_bg");

		// This dialog keeps the default cancelable setting, so Back closes it.
		Dialog errorDialog = new Dialog(context);
		Window window = errorDialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());

		LinearLayout windowLayout = new LinearLayout(context);
		windowLayout.setOrientation(LinearLayout.VERTICAL);
		int screenWidth = PushUtils.getScreenWidth(context);
		LayoutParams params = new LayoutParams((9 * screenWidth) / 10, LayoutParams.WRAP_CONTENT);
		windowLayout.setLayoutParams(params);

		// ---------窗口的标题--------------
		LinearLayout titleLayout = new LinearLayout(context);
		// Full width lets the centered title span the whole title bar.
		LayoutParams titleParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		titleLayout.setBackgroundResource(dialogTitleBg);
		TextView title = new TextView(context, null);
		title.setTextSize(DialogFactory.textSize);
		title.setTextColor(dialogTitleColor);
		title.setText("联网失败");
		title.setPadding(0, 0, 0, 10);
		title.setGravity(Gravity.CENTER);
		titleLayout.addView(title, titleParams);

		// -----窗口的提示内容-------
		TextView message = new TextView(context, null);
		message.setTextSize(DialogFactory.messageTextSize);
		message.setTextColor(dialogMessageColor);
		message.setText("您的网络没开，请重新设置网络！");
		message.setPadding(0, 10, 0, 20);

		// ----提示框的按钮容器--------------
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setPadding(0, 0, 0, 10);

		// ------------提示框的按钮1-----------
		Button sureButton = new Button(context, null);
		sureButton.setTextSize(DialogFactory.buttonTextSize);
		sureButton.setTextColor(colorText1);
		sureButton.setBackgroundResource(button1Bg);
		sureButton.setText("设置");
		// The listener receives both the opener and the dialog it belongs to.
		sureButton.setOnClickListener(new SettingsClickListener(settings, errorDialog));

		// ------------提示框的按钮2----------------
		Button cancelButton = new Button(context, null);
		cancelButton.setTextSize(DialogFactory.buttonTextSize);
		cancelButton.setTextColor(colorText1);
		cancelButton.setBackgroundResource(button1Bg);
		cancelButton.setText("取消");
		// Gets null where the Settings listener gets an opener, plus the dialog.
		cancelButton.setOnClickListener(new CancelClickListener(null, errorDialog));

		// --将按钮添加进对话框布局容器--------
		ll.addView(sureButton);
		ll.addView(cancelButton);
		ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// addView has already given both buttons LinearLayout.LayoutParams, which makes the casts
		// below valid. Weight 1 on each shares the row's spare width equally, with a 10 px gap
		// before Cancel.
		ll.setLayoutParams(linearParams);
		((LinearLayout.LayoutParams) sureButton.getLayoutParams()).weight = 1;
		((LinearLayout.LayoutParams) cancelButton.getLayoutParams()).weight = 1;
		((LinearLayout.LayoutParams) cancelButton.getLayoutParams()).leftMargin = 10;

		windowLayout.addView(titleLayout);// 标题
		LinearLayout messageLayout = new LinearLayout(context);
		messageLayout.setOrientation(LinearLayout.VERTICAL);
		messageLayout.setLayoutParams(params);
		messageLayout.setBackgroundResource(dialogMessageBg);
		messageLayout.addView(message);

		messageLayout.addView(ll);// 添加按钮父容器
		windowLayout.addView(messageLayout);// 对话框的内容
		// Shown here, so the caller gets nothing back to dismiss.
		errorDialog.setContentView(windowLayout, params);// 设置内容窗格
		errorDialog.show();
	}

}
