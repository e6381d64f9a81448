/*
 * Builds a titled dialog entirely in code, with an optional message and two side-by-side buttons,
 * for use from BindPhoneActivity. Subclasses supply onConfirm and onCancel; the left button gets a
 * ConfirmClickListener and the right a CancelClickListener, both built on this instance. All views
 * are created in the constructor, so callers then only use show and dismiss, which check the
 * dialog's state before acting. The context passed in must be an Activity, because both the width
 * calculation and show cast it to one.
 */
package com.lf.mm.activity.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.tool.R;

abstract class TwoButtonDialog
{
  /**
   * Sizes are in sp, the default unit of TextView.setTextSize(float); only the left button reads
   * buttonTextSize, while the right button sets 18 itself.
   */
  private int titleTextSize = 18;
  private int messageTextSize = 16;
  private int buttonTextSize = 18;
  /**
   * Kept for show, which casts it to Activity to check isFinishing.
   */
  private Context context;
  private Dialog dialog;

  /**
   * The title, leftText and rightText are set as given, while a null message leaves out the
   * message view, so the button row follows the title directly.
   */
  public TwoButtonDialog(BindPhoneActivity bindPhoneActivity, Context dialogContext, String title, String message, String leftText, String rightText)
  {
    this.context = dialogContext;
    int messageBackground = R.drawable(dialogContext, "dialog_message_bg");
    int titleColor = dialogContext.getResources().getColor(R.color(dialogContext, "color_text_4"));
    int titleBackground = R.drawable(dialogContext, "dialog_title_bg");
    int messageColor = dialogContext.getResources().getColor(R.color(dialogContext, "color_text_4"));
    int rightTextColor = dialogContext.getResources().getColor(R.color(dialogContext, "color_text_2"));
    int rightBackground = R.drawable(dialogContext, "ssmm_button_1_bg");
    int leftTextColor = dialogContext.getResources().getColor(R.color(dialogContext, "color_text_2"));
    int leftBackground = R.drawable(dialogContext, "ssmm_button_1_bg");
    this.dialog = new Dialog(dialogContext);
    Window window = this.dialog.getWindow();
    // No title; this must be requested before setContentView.
    window.requestFeature(Window.FEATURE_NO_TITLE);
    // A ColorDrawable created without a color is fully transparent, so the platform's dialog frame
    // is hidden and only the title and content backgrounds show.
    window.setBackgroundDrawable(new ColorDrawable());
    LinearLayout rootLayout = new LinearLayout(dialogContext);
    // Title above content.
    rootLayout.setOrientation(LinearLayout.VERTICAL);
    // dialog takes nine tenths of the screen width
    int width = ((Activity)dialogContext).getWindowManager().getDefaultDisplay().getWidth() * 9 / 10;
    // Multiplying before dividing keeps precision, e.g. 1080 * 9 / 10 = 972 px.
    LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
    rootLayout.setLayoutParams(rootParams);
    // The title sits in its own layout, so dialog_title_bg spans the full width while the text
    // view inside is fixed at 50 dp tall.
    LinearLayout titleLayout = new LinearLayout(dialogContext);
    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    titleLayout.setBackgroundResource(titleBackground);
    TextView titleView = new TextView(dialogContext, null);
    titleView.setTextSize(this.titleTextSize);
    titleView.setTextColor(titleColor);
    titleView.setText(title);
    titleView.setHeight(PushUtils.dpToPx(dialogContext, 50.0F));
    titleView.setGravity(Gravity.CENTER);
    titleLayout.addView(titleView, titleParams);
    // Stays null when message is null; the later addView is guarded by the same test.
    TextView messageView = null;
    if (message != null)
    {
      messageView = new TextView(dialogContext, null);
      messageView.setTextSize(this.messageTextSize);
      messageView.setTextColor(messageColor);
      messageView.setText(message);
      messageView.setPadding(PushUtils.dpToPx(bindPhoneActivity.context, 10.0F), PushUtils.dpToPx(bindPhoneActivity.context, 10.0F), PushUtils.dpToPx(bindPhoneActivity.context, 10.0F), PushUtils.dpToPx(bindPhoneActivity.context, 10.0F));
    }
    LinearLayout buttonLayout = new LinearLayout(dialogContext);
    // The buttons sit side by side.
    buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
    // The padding is 20 dp at the sides and 18 dp at top and bottom; with 40 dp buttons this adds
    // up to 76 dp, which fits within the 80 dp row height set below.
    buttonLayout.setPadding(PushUtils.dpToPx(dialogContext, 20.0F), PushUtils.dpToPx(dialogContext, 18.0F), PushUtils.dpToPx(dialogContext, 20.0F), PushUtils.dpToPx(dialogContext, 18.0F));
    Button leftButton = new Button(dialogContext, null);
    leftButton.setTextSize(this.buttonTextSize);
    leftButton.setTextColor(leftTextColor);
    leftButton.setHeight(PushUtils.dpToPx(dialogContext, 40.0F));
    leftButton.setBackgroundResource(leftBackground);
    LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PushUtils.dpToPx(dialogContext, 40.0F));
    // Both buttons use width MATCH_PARENT and weight 1, so the row is split evenly between them
    // around their 10 dp margins.
    leftParams.weight = 1.0F;
    leftParams.rightMargin = PushUtils.dpToPx(dialogContext, 10.0F);
    leftButton.setText(leftText);
    leftButton.setOnClickListener(new ConfirmClickListener(this));
    Button rightButton = new Button(dialogContext, null);
    rightButton.setTextSize(18.0F);
    rightButton.setTextColor(rightTextColor);
    LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, PushUtils.dpToPx(dialogContext, 40.0F));
    rightParams.weight = 1.0F;
    rightParams.leftMargin = PushUtils.dpToPx(dialogContext, 10.0F);
    rightButton.setHeight(PushUtils.dpToPx(dialogContext, 40.0F));
    rightButton.setBackgroundResource(rightBackground);
    rightButton.setText(rightText);
    rightButton.setOnClickListener(new CancelClickListener(this));
    buttonLayout.addView(leftButton, leftParams);
    buttonLayout.addView(rightButton, rightParams);
    // Fixes the button row at 80 dp tall across the full content width.
    buttonLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PushUtils.dpToPx(dialogContext, 80.0F)));
    rootLayout.addView(titleLayout);
    LinearLayout contentLayout = new LinearLayout(dialogContext);
    contentLayout.setOrientation(LinearLayout.VERTICAL);
    // Reuses rootParams, so the content block also takes nine tenths of the screen width.
    contentLayout.setLayoutParams(rootParams);
    contentLayout.setBackgroundResource(messageBackground);
    if (message != null)
      contentLayout.addView(messageView);
    contentLayout.addView(buttonLayout);
    rootLayout.addView(contentLayout);
    // rootParams is passed again, so the window content is also bounded to the 90% width.
    this.dialog.setContentView(rootLayout, rootParams);
  }

  /**
   * Hook for the subclass; the right button's CancelClickListener is built on this instance.
   */
  public abstract void onCancel();

  public abstract void onConfirm();

  public final void show()
  {
    // Skips showing over a finishing activity, and avoids a second show while the dialog is
    // already visible.
    if ((!((Activity)this.context).isFinishing()) && (this.dialog != null) && (!this.dialog.isShowing()))
      this.dialog.show();
  }

  public final void dismiss()
  {
    // Uses cancel rather than dismiss, so any cancel listener set on the Dialog also fires; does
    // nothing when the dialog is hidden.
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.cancel();
  }
}
