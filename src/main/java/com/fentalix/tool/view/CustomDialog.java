/*
 * Builds a fixed-width dialog entirely in code, with a title band on top and a lower panel holding
 * an optional message and one or two buttons. Each constructor assembles one variant and stores it
 * in mDialog without showing it. Subclasses supply positionEvent and negativeEvent, which the
 * per-button listener classes call on click. Those listeners do nothing else, so closing the
 * dialog after a click is left to the callbacks, for example through dississ(). show(),
 * showDialog() and dississ() first check through mContext whether the Activity is finishing. The
 * static showEntraceDialog builds a separate buttonless dialog from caller views and uses no
 * instance state.
 */
package com.fentalix.tool.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.R;

public abstract class CustomDialog {
	/**
	 * The single dialog built by the constructor that ran. Only constructors assign it, so its
	 * texts and buttons cannot change after construction.
	 */
	private Dialog mDialog;
	/**
	 * Kept for show(), showDialog() and dississ(), which cast it to Activity to call
	 * isFinishing(). A non-Activity context already fails with ClassCastException in every
	 * constructor's width calculation.
	 */
	private Context mContext;
	/**
	 * Text sizes in sp, shared by all instances. They are read during construction, so a change
	 * affects only dialogs built afterwards.
	 */
	public static int mTitleSize = 18;
	public static int mMessageSize = 16;
	public static int mButtonTextSize = 18;

	/**
	 * Two-button variant with no message text: the lower panel holds only the button row.
	 * TitlebgResource, messageColor and both button background arguments go to
	 * setBackgroundResource, so they must be drawable resource ids. titleColor is a color value,
	 * and the button text color comes from color_text_1.
	 */
	public CustomDialog(final Context context, final String title ,final int  TitlebgResource , // title bg
			   final int titleColor , // title text color
			   final int messageColor ,
			   final String positionBtnText , final int positionBtnBgResource ,
			   final String negativeBtnText ,final int negativeBtnBgResource
			   ) {
		mContext = context;
		int button_text_color = context.getResources().getColor(R.color(context,"color_text_1"));
	    mDialog = new Dialog (context);
	    Window window = mDialog.getWindow();
	    // requestFeature has to run before any content is set on the window, which is why it comes
	    // before setContentView at the end. Calling it after content has been set throws.
	    window.requestFeature (Window.FEATURE_NO_TITLE);
	    // A ColorDrawable with no color is transparent, so only the title and panel backgrounds
	    // show.
	    window.setBackgroundDrawable (new ColorDrawable ());
	    LinearLayout dialogTitleLayout = new LinearLayout (context);
	    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    dialogTitleLayout.setBackgroundResource (TitlebgResource);
	    TextView titleContentView = new TextView (context, null);
	    titleContentView.setTextSize (mTitleSize);
	    titleContentView.setTextColor (titleColor);
	    titleContentView.setText (title);
	    // Values passed straight to setPadding are raw pixels, unlike the ones computed through
	    // PushUtils.dpToPx.
	    titleContentView.setPadding (0, 0, 0, 10);
	    titleContentView.setGravity (Gravity.CENTER);
	    dialogTitleLayout.addView (titleContentView, titleParams);
	    LinearLayout mainLayout = new LinearLayout (context);
	    mainLayout.setOrientation (LinearLayout.VERTICAL);

	    // Width is 90% of the display width in integer pixels, evaluated as (width * 9) / 10. For
	    // example, 1080 gives 9720 / 10 = 972 and 720 gives 648. The same params object is reused
	    // for the lower panel and for setContentView.
	    int dialogWith = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9/10;
	    LinearLayout.LayoutParams LinearLayoutParams1 = new LinearLayout.LayoutParams (dialogWith, LinearLayout.LayoutParams.WRAP_CONTENT);
	    mainLayout.setLayoutParams (LinearLayoutParams1);

	    LinearLayout buttonLayout = new LinearLayout (context);
	    buttonLayout.setOrientation (LinearLayout.HORIZONTAL);
	    Button positionButton = new Button (context, null);
	    positionButton.setTextSize (mButtonTextSize);
	    positionButton.setTextColor (button_text_color);
	    positionButton.setBackgroundResource (positionBtnBgResource);

	    positionButton.setPadding (0, PushUtils.dpToPx (context,10), 0, PushUtils.dpToPx (context,10));
	    positionButton.setText (positionBtnText);
	    // The positive button reaches positionEvent through DialogPositionClick4, and the negative
	    // button reaches negativeEvent through DialogNegativeClick3.
	    positionButton.setOnClickListener (new DialogPositionClick4 (this));

	    Button negativeButton = new Button (context, null);
	    negativeButton.setTextSize (mButtonTextSize);
	    negativeButton.setTextColor (button_text_color);
	    negativeButton.setBackgroundResource (negativeBtnBgResource);
	    negativeButton.setPadding (0, PushUtils.dpToPx (context,10), 0, PushUtils.dpToPx (context,10));
	    negativeButton.setText (negativeBtnText);
	    negativeButton.setOnClickListener (new DialogNegativeClick3 (this));
	    // The buttons must be added before their layout params are read below. Until addView,
	    // getLayoutParams() returns null. After it, the LinearLayout has given each button
	    // LinearLayout.LayoutParams, which the casts rely on.
	    buttonLayout.addView (positionButton);
	    buttonLayout.addView (negativeButton);
	    buttonLayout.setPadding (0, 10, 0, 18);
	    buttonLayout.setLayoutParams (new ViewGroup.LayoutParams (
	                              ViewGroup.LayoutParams.MATCH_PARENT,
	                              ViewGroup.LayoutParams.WRAP_CONTENT
	                          ));
	    LinearLayout.LayoutParams positionParams = (android.widget.LinearLayout.LayoutParams) positionButton.getLayoutParams();
	    // Weight 1 on both buttons shares the row's leftover width equally between them, and the
	    // 6-pixel inner margins leave a 12-pixel gap.
	    positionParams.weight = 1;
	    positionParams.rightMargin = 6;
	    positionButton.setLayoutParams (positionParams);
	    LinearLayout.LayoutParams negativeParams = (android.widget.LinearLayout.LayoutParams) negativeButton.getLayoutParams();
	    negativeParams.weight = 1;
	    negativeParams.leftMargin = 6;
	    negativeButton.setLayoutParams (negativeParams);

	    mainLayout.addView (dialogTitleLayout);
	    LinearLayout messageDialog = new LinearLayout (context);
	    messageDialog.setOrientation (LinearLayout.VERTICAL);
	    messageDialog.setLayoutParams (LinearLayoutParams1);
	    messageDialog.setBackgroundResource (messageColor);
	    messageDialog.addView (buttonLayout);
	    mainLayout.addView (messageDialog);
	    mDialog.setContentView (mainLayout, LinearLayoutParams1);
	}

	/**
	 * Single-button variant: title, message and one centered positive button. setCancelable(false)
	 * stops the back key and outside taps from closing it. Since the button only calls
	 * positionEvent, that method has to close the dialog. negativeEvent is never triggered from
	 * this variant.
	 */
	public CustomDialog(final Context pContext, final String title, final String message, final String positive) {
		mContext = pContext;
		int dialogMessageBgResourceId = R.drawable(pContext,"dialog_message_bg");
		// The title text takes the color_text_4 value held in dialogMessageColor, and the message
		// text takes dialog_message_color held in dialogTitleColor (see the setTextColor calls).
		int dialogMessageColor =  pContext.getResources().getColor(R.color(pContext,"color_text_4"));
		int dialogTitleBgResourceId = R.drawable(pContext,"dialog_title_bg");
		int dialogTitleColor = pContext.getResources().getColor(R.color(pContext,"dialog_message_color"));
		int positionButtonColor =  pContext.getResources().getColor(R.color(pContext,"color_text_4"));
		int positionBgResourceId = R.drawable(pContext,"button_1_bg");
		mDialog = new Dialog (pContext);
		mDialog.setCancelable(false);
		Window window = mDialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());
		LinearLayout mainDialog = new LinearLayout (pContext);
		mainDialog.setOrientation(LinearLayout.VERTICAL);
		int dialogWidth = (((Activity) pContext).getWindowManager().getDefaultDisplay().getWidth() * 9) / 10;
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainDialog.setLayoutParams(dialogParams);
		LinearLayout dialogTitleLayout = new LinearLayout (pContext);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogTitleLayout.setBackgroundResource(dialogTitleBgResourceId);
		TextView titleContentView = new TextView (pContext, null);
		titleContentView.setTextSize(mTitleSize);
		titleContentView.setTextColor(dialogMessageColor);
		titleContentView.setText(title);
		titleContentView.setGravity(Gravity.CENTER);
		dialogTitleLayout.addView(titleContentView, titleParams);
		TextView messageContentView = new TextView (pContext, null);
		messageContentView.setTextSize(mMessageSize);
		messageContentView.setTextColor(dialogTitleColor);
		messageContentView.setText(message);
		messageContentView.setPadding(0, 10, 0, 10);
		LinearLayout buttonLayout = new LinearLayout (pContext);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setPadding(0, 0, 0, 10);
		buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		Button positionButton = new Button (pContext);
		positionButton.setGravity(Gravity.CENTER_HORIZONTAL);
		// setMinEms(8) keeps the lone button at least eight ems wide even for a short label. The
		// row's CENTER_HORIZONTAL gravity centers it.
		positionButton.setMinEms(8);
		positionButton.setTextSize(mButtonTextSize);
		positionButton.setTextColor(positionButtonColor);
		positionButton.setBackgroundResource(positionBgResourceId);
		positionButton.setText(positive);
		positionButton.setOnClickListener(new DialogPositionClick1(this));
		buttonLayout.addView(positionButton);
		ViewGroup.LayoutParams buttonRowParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
				);
		buttonLayout.setLayoutParams(buttonRowParams);
		mainDialog.addView(dialogTitleLayout);
		LinearLayout messageDialog = new LinearLayout (pContext);
		messageDialog.setOrientation(LinearLayout.VERTICAL);
		messageDialog.setLayoutParams(dialogParams);
		messageDialog.setBackgroundResource(dialogMessageBgResourceId);
		messageDialog.addView(messageContentView);
		messageDialog.addView(buttonLayout);
		mainDialog.addView(messageDialog);
		mDialog.setContentView(mainDialog, dialogParams);
	}

	/**
	 * Two-button variant with an optional message. This dialog stays cancelable, so the back key
	 * can close it without either callback running.
	 */
	public CustomDialog(final Context pContext,final String dialogTitle,
			final String dialogMessage,final String positionText,final String negativeText
			) {
		mContext = pContext;
		int dialogMessageBgResourceId = R.drawable(pContext,"dialog_message_bg");
		int dialogMessageColor =  pContext.getResources().getColor(R.color(pContext,"color_text_4"));
		int dialogTitleBgResourceId = R.drawable(pContext,"dialog_title_bg");
		int dialogTitleColor = pContext.getResources().getColor(R.color(pContext,"color_text_4"));
		int positionButtonColor =  pContext.getResources().getColor(R.color(pContext,"color_text_4"));
		int positionBgResourceId = R.drawable(pContext,"button_1_bg");
		int negativeButtonColor =  pContext.getResources().getColor(R.color(pContext,"color_text_4"));
		int negativeBgResourceId = R.drawable(pContext,"button_1_bg");
		mDialog = new Dialog (pContext);
		Window window = mDialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());
		LinearLayout mainDialog = new LinearLayout (pContext);
		mainDialog.setOrientation(LinearLayout.VERTICAL);
		int dialogWidth = (((Activity) pContext).getWindowManager().getDefaultDisplay().getWidth() * 9) / 10;
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainDialog.setLayoutParams(dialogParams);
		LinearLayout dialogTitleLayout = new LinearLayout (pContext);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogTitleLayout.setBackgroundResource(dialogTitleBgResourceId);
		TextView titleContentView = new TextView (pContext, null);
		titleContentView.setTextSize(mTitleSize);
		titleContentView.setTextColor(dialogMessageColor);
		titleContentView.setText(dialogTitle);
		// The title height is fixed at dpToPx(50) instead of wrapping its text.
		titleContentView.setHeight(PushUtils.dpToPx(pContext,50));
		titleContentView.setGravity(Gravity.CENTER);
		dialogTitleLayout.addView(titleContentView, titleParams);
		// messageContentView stays null when dialogMessage is null. The matching check further
		// down keeps null from being passed to addView, which would throw.
		TextView messageContentView = null;
		if(dialogMessage != null) {
			messageContentView = new TextView (pContext, null);
			messageContentView.setTextSize(mMessageSize);
			messageContentView.setTextColor(dialogTitleColor);
			messageContentView.setText(dialogMessage);
			messageContentView.setPadding(PushUtils.dpToPx(mContext, 10),PushUtils.dpToPx(mContext, 10),
					PushUtils.dpToPx(mContext,10),PushUtils.dpToPx(mContext,10));
		}
		LinearLayout buttonLayout = new LinearLayout (pContext);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setPadding(PushUtils.dpToPx(pContext,20), PushUtils.dpToPx(pContext, 18),
				PushUtils.dpToPx(pContext,20), PushUtils.dpToPx(pContext, 18));
		Button positionButton = new Button (pContext, null);
		positionButton.setTextSize(mButtonTextSize);
		positionButton.setTextColor(positionButtonColor);
		positionButton.setHeight(PushUtils.dpToPx(pContext,40));
		positionButton.setBackgroundResource(positionBgResourceId);
		// Both buttons use MATCH_PARENT width with weight 1, so they end up with equal widths. The
		// dpToPx(10) margins on their inner sides form the gap between them.
		LinearLayout.LayoutParams positionParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				PushUtils.dpToPx(pContext,40)
				);
		positionParams.weight = 1;
		positionParams.rightMargin = PushUtils.dpToPx(pContext,10);
		positionButton.setText(positionText);
		positionButton.setOnClickListener(new DialogPositionClick2(this));
		Button negativeButton = new Button (pContext, null);
		// This is a literal 18, not mButtonTextSize, so changing that field leaves this button
		// unchanged. The boolean constructor does the same.
		negativeButton.setTextSize(18);
		negativeButton.setTextColor(negativeButtonColor);
		LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				PushUtils.dpToPx(pContext,40)
				);
		negativeParams.weight = 1;
		negativeParams.leftMargin = PushUtils.dpToPx(pContext,10);
		negativeButton.setHeight(PushUtils.dpToPx(pContext,40));
		negativeButton.setBackgroundResource(negativeBgResourceId);
		negativeButton.setText(negativeText);
		// The positive button reaches positionEvent through DialogPositionClick2, and the negative
		// button reaches negativeEvent through DialogNegativeClick1.
		negativeButton.setOnClickListener(new DialogNegativeClick1(this));
		buttonLayout.addView(positionButton, positionParams);
		buttonLayout.addView(negativeButton, negativeParams);
		// The row height is dpToPx(80), which holds the dpToPx(40) buttons plus 18 top and 18
		// bottom padding, 76 in total.
		buttonLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, PushUtils.dpToPx(pContext,80)));
		mainDialog.addView(dialogTitleLayout);
		LinearLayout messageDialog = new LinearLayout (pContext);
		messageDialog.setOrientation(LinearLayout.VERTICAL);
		messageDialog.setLayoutParams(dialogParams);
		messageDialog.setBackgroundResource(dialogMessageBgResourceId);
		if(dialogMessage != null) {
			messageDialog.addView(messageContentView);
		}
		messageDialog.addView(buttonLayout);
		mainDialog.addView(messageDialog);
		mDialog.setContentView(mainDialog, dialogParams);
	}
	
	/**
	 * Same layout and null-message handling as the five-string constructor. type affects only the
	 * negative button. true gives color_text_2 text on ssmm_button_1_bg. false gives color_text_4
	 * on button_1_bg, matching the positive button. Clicks go through DialogPositionClick3 and
	 * DialogNegativeClick2.
	 */
	public CustomDialog(final Context pContext,final String dialogTitle,final String dialogMessage, final String positionText,final String negativeText, boolean type) {
		mContext = pContext;
		int dialogMessageBgResourceId = R.drawable(pContext,"dialog_message_bg");
		int dialogMessageColor =  pContext.getResources().getColor(R.color(pContext,"color_text_4"));
		int dialogTitleBgResourceId = R.drawable(pContext,"dialog_title_bg");
		int dialogTitleColor = pContext.getResources().getColor(R.color(pContext,"color_text_4"));
		// Both branches below overwrite these zeros before they are used.
		int negativeButtonColor = 0;
		int negativeBgResourceId = 0;
		if(type){
			negativeButtonColor =  pContext.getResources().getColor(R.color(pContext,"color_text_2"));
			negativeBgResourceId = R.drawable(pContext,"ssmm_button_1_bg");
		}else{
			negativeButtonColor =  pContext.getResources().getColor(R.color(pContext,"color_text_4"));
			negativeBgResourceId = R.drawable(pContext,"button_1_bg");
		}
		int positionButtonColor =  pContext.getResources().getColor(R.color(pContext,"color_text_4"));
		int positionBgResourceId = R.drawable(pContext,"button_1_bg");
		mDialog = new Dialog (pContext);
		Window window = mDialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());
		LinearLayout mainDialog = new LinearLayout (pContext);
		mainDialog.setOrientation(LinearLayout.VERTICAL);
		int dialogWidth = (((Activity) pContext).getWindowManager().getDefaultDisplay().getWidth() * 9) / 10;
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		mainDialog.setLayoutParams(dialogParams);
		LinearLayout dialogTitleLayout = new LinearLayout (pContext);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogTitleLayout.setBackgroundResource(dialogTitleBgResourceId);
		TextView titleContentView = new TextView (pContext, null);
		titleContentView.setTextSize(mTitleSize);
		titleContentView.setTextColor(dialogMessageColor);
		titleContentView.setText(dialogTitle);
		titleContentView.setHeight(PushUtils.dpToPx(pContext,50));
		titleContentView.setGravity(Gravity.CENTER);
		dialogTitleLayout.addView(titleContentView, titleParams);
		TextView messageContentView = null;
		if(dialogMessage != null) {
			messageContentView = new TextView (pContext, null);
			messageContentView.setTextSize(mMessageSize);
			messageContentView.setTextColor(dialogTitleColor);
			messageContentView.setText(dialogMessage);
			messageContentView.setPadding(PushUtils.dpToPx(mContext, 10),PushUtils.dpToPx(mContext, 10),
					PushUtils.dpToPx(mContext,10),PushUtils.dpToPx(mContext,10));
		}
		LinearLayout buttonLayout = new LinearLayout (pContext);
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setPadding(PushUtils.dpToPx(pContext,20), PushUtils.dpToPx(pContext, 18),
				PushUtils.dpToPx(pContext,20), PushUtils.dpToPx(pContext, 18));
		Button positionButton = new Button (pContext, null);
		positionButton.setTextSize(mButtonTextSize);
		positionButton.setTextColor(positionButtonColor);
		positionButton.setHeight(PushUtils.dpToPx(pContext,40));
		positionButton.setBackgroundResource(positionBgResourceId);
		LinearLayout.LayoutParams positionParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				PushUtils.dpToPx(pContext,40)
				);
		positionParams.weight = 1;
		positionParams.rightMargin = PushUtils.dpToPx(pContext,10);
		positionButton.setText(positionText);
		positionButton.setOnClickListener(new DialogPositionClick3(this));
		Button negativeButton = new Button (pContext, null);
		negativeButton.setTextSize(18);
		negativeButton.setTextColor(negativeButtonColor);
		LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				PushUtils.dpToPx(pContext,40)
				);
		negativeParams.weight = 1;
		negativeParams.leftMargin = PushUtils.dpToPx(pContext,10);
		negativeButton.setHeight(PushUtils.dpToPx(pContext,40));
		negativeButton.setBackgroundResource(negativeBgResourceId);
		negativeButton.setText(negativeText);
		negativeButton.setOnClickListener(new DialogNegativeClick2(this));
		buttonLayout.addView(positionButton, positionParams);
		buttonLayout.addView(negativeButton, negativeParams);
		buttonLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, PushUtils.dpToPx(pContext,80)));
		mainDialog.addView(dialogTitleLayout);
		LinearLayout messageDialog = new LinearLayout (pContext);
		messageDialog.setOrientation(LinearLayout.VERTICAL);
		messageDialog.setLayoutParams(dialogParams);
		messageDialog.setBackgroundResource(dialogMessageBgResourceId);
		if(dialogMessage != null) {
			messageDialog.addView(messageContentView);
		}
		messageDialog.addView(buttonLayout);
		mainDialog.addView(messageDialog);
		mDialog.setContentView(mainDialog, dialogParams);
	}
	
	/**
	 * Builds and returns a non-cancelable dialog that is not yet shown, made from views the caller
	 * supplies. title goes centered into the title band. content, when not null, goes into a
	 * padded panel below it; with null content only the title band appears. The dialog has no
	 * buttons and no link to a CustomDialog, so the caller must show and dismiss it. Both views
	 * are added as children, so neither may already have a parent, or addView throws
	 * IllegalStateException.
	 */
	public static Dialog showEntraceDialog(Context context, View title, View content) {
		int dialogMessageBgResourceId = R.drawable(context, "dialog_message_bg");
		int dialogTitleBgResourceId = R.drawable(context, "dialog_title_bg");
		Dialog dialog = new Dialog (context);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		window.setBackgroundDrawable(new ColorDrawable());
		LinearLayout mainDialog = new LinearLayout (context);
		mainDialog.setOrientation(LinearLayout.VERTICAL);
		int dialogWidth = (((Activity) context).getWindowManager().getDefaultDisplay().getWidth() * 9) / 10;
		LinearLayout.LayoutParams dialogParams = new LinearLayout.LayoutParams(dialogWidth,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// dialogParams is reused for the message container below, which gets the same width and
		// centering.
		dialogParams.gravity = Gravity.CENTER;
		mainDialog.setLayoutParams(dialogParams);
		LinearLayout dialogTitleLayout = new LinearLayout (context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		dialogTitleLayout.setBackgroundResource(dialogTitleBgResourceId);
		dialogTitleLayout.setGravity(Gravity.CENTER);
		dialogTitleLayout.addView(title, titleParams);
		mainDialog.addView(dialogTitleLayout);
		if (content != null) {
			LinearLayout messageDialog = new LinearLayout (context);
			messageDialog.setOrientation(LinearLayout.VERTICAL);
			messageDialog.setLayoutParams(dialogParams);
			messageDialog.setBackgroundResource(dialogMessageBgResourceId);
			// Replacing the content's own background with a transparent one lets the panel's
			// dialog_message_bg drawable show through.
			content.setBackgroundDrawable(new ColorDrawable());
			messageDialog.setPadding(10, 10, 10, 10);
			messageDialog.addView(content);
			mainDialog.addView(messageDialog);
		}
		dialog.setContentView(mainDialog);
		return dialog;
	}

	/**
	 * Called by the positive button's listener in all four constructor variants.
	 */
	public abstract void positionEvent();

	/**
	 * Called by the negative button's listener. The four-string constructor creates no negative
	 * button, so its dialogs never call this.
	 */
	public abstract void negativeEvent();

	/**
	 * Returns the dialog only when this call actually displayed it. It returns null if the
	 * Activity is finishing or the dialog is already showing, so callers must handle null.
	 * Skipping a finishing Activity avoids adding a window to an Activity that is going away.
	 */
	public Dialog showDialog(){
		 if (((Activity) mContext).isFinishing ()) {
             return null;
         }

         if (mDialog != null && !mDialog.isShowing()) {
             mDialog.show();
             return mDialog;
         }
         return null;
	}

	// 显示对话框
	public void show() {
		// Same checks as showDialog, without a return value. A call while the dialog is already
		// showing does nothing.
		if (((Activity) mContext).isFinishing ()) {
			return;
		}
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	// 移除对话框
	public void dississ() {
		// Cancels a showing dialog, also while the activity is finishing. cancel(), unlike dismiss(), also fires any
		// cancel listener.
		if (((Activity) mContext).isFinishing ()) {
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.cancel();
			}
			return;
		}
		// When the dialog is not showing this does nothing, so repeated calls from the callbacks
		// are harmless.
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.cancel();
			}
		}
	}

}
