/*
 * Builds a confirmation dialog in code for an Activity context, with a title bar, a message, a
 * check box row and confirm and cancel buttons. The constructor creates the window and the whole
 * view tree once; show and dismiss then only open and close it. Button presses go to
 * ConfirmClickListener and CancelClickListener. Closing goes to DismissListener, which is handed
 * the check box, and subclasses supply onConfirm, onCancel and onDismiss.
 */
package com.fentalix.view.tools.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.tool.R;

/**
                         * 确定 取消对话框，自定义提示信息 。针对所有页面 
 *
 */
public abstract class ConfirmDialog {
	/**
	 * Created in the constructor and not replaced later; show and dismiss act on this one
	 * instance.
	 */
	private Dialog dialog;
	/**
	 * Title and message sizes are passed to TextView.setTextSize, so they are in scaled pixels.
	 */
	private static int titleSize = 18;
	private static int messageSize = 16;
	private Context context;
	
	/**
	 * The context must be an Activity, since it is cast here and in show. The whole
	 * view tree is built here; subclasses supply the three callbacks.
	 */
	public ConfirmDialog(Context context, String title, String message, String confirmText,  String cancelText, String checkText){
		this.context = context;
		int alert_message_bg_color_src = R.drawable(context, "dialog_message_bg");
		int color_text_color_src = context.getResources().getColor(R.color(context, "color_text_4"));
		int alert_title_bg_color_src = R.drawable(context, "dialog_title_bg");
		int alert_message_bg_color = context.getResources().getColor(R.color(context, "color_text_4"));
		int btn_text_color = context.getResources().getColor(R.color(context, "color_text_1"));
		int btn_bg = R.drawable(context, "button_1_bg");
		
		if (dialog == null)
		{
			dialog = new Dialog(context);
		}
		
		Window window = dialog.getWindow();
		// A window feature must be requested before setContentView at the end of the constructor,
		// or the window throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// A ColorDrawable with no color is transparent, so only the title and message background
		// drawables show around the content.
		window.setBackgroundDrawable(new ColorDrawable());
		
	    LinearLayout mainView = new LinearLayout(context);
	    mainView.setOrientation(LinearLayout.VERTICAL);
	    int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
	    // Dialog width is 90 percent of the display width in pixels, rounded down; a 1080 pixel
	    // display gives 1080 * 9 / 10 = 972.
	    screenWidth = screenWidth *9 / 10;
	    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
	    mainView.setLayoutParams(params);
	    
	    LinearLayout titleLayout = new LinearLayout(context);
	    LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	    titleLayout.setBackgroundResource(alert_title_bg_color_src);
	    
	    TextView titleTxv = new TextView(context, null);
	    titleTxv.setTextSize(titleSize);
	    titleTxv.setTextColor(color_text_color_src);
	    titleTxv.setText(title);
	    titleTxv.setHeight(ScreenResourceManager.dpToPx(this.context, 50));
	    titleTxv.setGravity(Gravity.CENTER);
	    titleLayout.addView(titleTxv, titleParam);
	    
	    TextView messageTxv = new TextView(context,null);
	    messageTxv.setTextSize(messageSize);
	    messageTxv.setTextColor(alert_message_bg_color);
	    messageTxv.setText(message);
	    messageTxv.setPadding(0, 10, 0, 20);
	    
	    LinearLayout btnLayout = new LinearLayout(context);
	    btnLayout.setOrientation(LinearLayout.HORIZONTAL);
	    btnLayout.setPadding(0, 0, 0, 10);
	    Button confirmBtn = new Button(context, null);
	    confirmBtn.setHeight(ScreenResourceManager.dpToPx(context, 40));
	    confirmBtn.setTextSize(18);
	    confirmBtn.setTextColor(btn_text_color);
	    confirmBtn.setBackgroundResource(btn_bg);
	    
	    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenResourceManager.dpToPx(context, 40));
	    // Both buttons get weight 1, so they split the row evenly; this 10 dp right margin and the
	    // 10 dp left margin on cancel leave a 20 dp gap.
	    btnParams.weight = 1;
	    btnParams.rightMargin  = ScreenResourceManager.dpToPx(context, 10); 
	    confirmBtn.setText(confirmText);
	    confirmBtn.setOnClickListener(new ConfirmClickListener(this));
	    
	    Button cancelBtn = new Button(context, null);
	    cancelBtn.setTextSize(18);
	    cancelBtn.setHeight(ScreenResourceManager.dpToPx(context, 40));
	    cancelBtn.setTextColor(btn_text_color);
	    cancelBtn.setBackgroundResource(btn_bg);
	    cancelBtn.setText(cancelText);
	    
	    LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenResourceManager.dpToPx(context, 40));
	    cancelParams.weight = 1;
	    cancelParams.leftMargin  = ScreenResourceManager.dpToPx(context, 10); 
	    cancelBtn.setOnClickListener(new CancelClickListener(this));
	    
	    btnLayout.addView(confirmBtn, btnParams);
	    btnLayout.addView(cancelBtn, cancelParams);
	    btnLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.WRAP_CONTENT));
	    // This call replaces the bottom-only padding set above, so the row keeps only these dp
	    // values.
	    btnLayout.setPadding(ScreenResourceManager.dpToPx(context, 10), ScreenResourceManager.dpToPx(context, 18)
	    	, ScreenResourceManager.dpToPx(context, 20), ScreenResourceManager.dpToPx(context, 18));
	    
	    LinearLayout containerLayout = new LinearLayout(context);
	    containerLayout.setOrientation(LinearLayout.HORIZONTAL);
	    containerLayout.setPadding(0, 0, 0 , 10);
	    containerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
	    
	    CheckBox cb = new CheckBox(context);
	    // An empty ColorDrawable hides the stock box, so the 20 dp square background drawable is
	    // the only visible mark.
	    cb.setButtonDrawable(new ColorDrawable());
	    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ScreenResourceManager.dpToPx(this.context ,20)
	    		, ScreenResourceManager.dpToPx(this.context , 20));
	    p.setMargins(0, 0, ScreenResourceManager.dpToPx(this.context, 3), 0);
	    cb.setLayoutParams(p);
	    cb.setBackgroundResource(R.drawable(context, "radio_button_2"));
	    
	    TextView cbTxv = new TextView(context);
	    cbTxv.setText(checkText);
	    cbTxv.setTextColor(alert_message_bg_color);
	    cbTxv.setTextSize(messageSize);
	    containerLayout.addView(cb);
	    containerLayout.addView(cbTxv);
	    LinearLayout.LayoutParams checkRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    // These params place the check box row against the right edge of the message panel.
	    checkRowParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
	    checkRowParams.setMargins(0, 0, 0, 0);
	    mainView.addView(titleLayout);
	    
	    LinearLayout pm = new LinearLayout(context);
	    pm.setOrientation(LinearLayout.VERTICAL);
	    pm.setLayoutParams(params);
	    pm.setBackgroundResource(alert_message_bg_color_src);
	    
	    pm.addView(messageTxv);
	    pm.addView(containerLayout, checkRowParams);
	    pm.addView(btnLayout);
	    pm.setPadding(ScreenResourceManager.dpToPx(this.context, 10), ScreenResourceManager.dpToPx(this.context, 10)
	    		, ScreenResourceManager.dpToPx(this.context, 10), ScreenResourceManager.dpToPx(cb.getContext(), 10));
	    mainView.addView(pm);
	    dialog.setContentView(mainView ,params);
	    // The check box goes to DismissListener, which runs whenever the dialog closes, including
	    // through dismiss below.
	    dialog.setOnDismissListener(new DismissListener(this ,cb));
		
	}
	
	/**
	 * Subclass hooks; the constructor wires the two buttons and the dismiss event to listener
	 * objects that each hold this dialog.
	 */
	public abstract void onConfirm();

	public abstract void onCancel();
	
	public abstract void onDismiss(boolean check);
	
	/**
         * 显示
	 */
	public final void show() {
		// Showing a dialog for an Activity that is finishing can throw, so that case is skipped,
		// as is showing twice.
		if((!((Activity)context).isFinishing()) && dialog != null && !dialog.isShowing())
			dialog.show();
	}
	
	/**
         * 关闭
	 */
	public final void dismiss(){
		// Uses cancel, which also closes the window, so the dismiss listener still runs.
		if(dialog != null && dialog.isShowing())
			dialog.cancel();
	}
}
