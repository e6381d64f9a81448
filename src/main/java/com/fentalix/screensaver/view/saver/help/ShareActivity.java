/*
 * Shows one of two screens, chosen by the integer intent extra "share_switcher": 1 gives a help
 * layout with a share view and a forward button, and 3 gives a success screen with a share view
 * and up to two lines of text. onCreate finds the views and stores the display size. onResume
 * rereads the extras, rebuilds the chosen screen through setView and posts ScrollToTopTask.
 * Help-screen sizes scale from a 480 by 800 reference. Package helpers read scrollView, moduleName
 * and subModuleName directly.
 */
package com.fentalix.screensaver.view.saver.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lf.tools.datacollect.DataCollector;
import com.lf.tools.share.ShareCallback;
import com.lf.tools.share.ShareParams;
import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.tool.R;

import java.util.List;

public class ShareActivity extends Activity {

	private String logTag = "ShareActivity";
	private ImageView backgroundImage;
	private TextView successText;
	private TextView resultText;
	
	/**
	 * Screen selector read in onResume; it is -1 when the extra is absent.
	 */
	private int shareSwitcher = -1; 
	private int screenHeight;
	private int screenWidth;
	/**
	 * Lines from the "show_word" extra; index 0 goes to resultText and index 1 to successText.
	 */
	private List words;
	/**
	 * Package-visible so ScrollToTopTask can scroll it.
	 */
	ScrollView scrollView;
	private LinearLayout linearLayout;
	private View helpLayout;
	private ScreenSaverController contentManager;
	/**
	 * These hold the share views that setView last inserted, so a later resume removes them before
	 * adding new ones.
	 */
	private View addedHelpShareView;
	private View addedShareView;
	
	/**
	 * Analytics module names, also read by TiebaClickListener.
	 */
	String moduleName;
	String subModuleName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout(this,"activity_share"));
		moduleName=getResources().getString(R.string(this, "module_share"));
		subModuleName=getResources().getString(R.string(this, "module_difficultunlock_share"));
		Display display = this.getWindowManager().getDefaultDisplay();
		Window window = this.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The display size is copied into the window attributes and from there into screenWidth
		// and screenHeight, the base for setView's scaling.
		lp.width = display.getWidth();
		lp.height = display.getHeight();
		helpLayout = findViewById(R.id(this, "share_layout_help"));
		scrollView = (ScrollView) findViewById(R.id(this, "share_scroll"));
		linearLayout = (LinearLayout) findViewById(R.id(this, "share_layout_linear"));
		FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
		llp.height = LayoutParams.MATCH_PARENT;
		llp.width = LayoutParams.MATCH_PARENT;
		linearLayout.setLayoutParams(llp);
		backgroundImage = (ImageView) findViewById(R.id(this, "share_ss_bg"));
		resultText = (TextView) findViewById(R.id(this, "share_ss_text_result"));
		successText = (TextView) findViewById(R.id(this, "share_ss_text_sucess"));
		contentManager = ScreenSaverController.getInstance(getApplicationContext());
		screenHeight = lp.height;
		screenWidth = lp.width;
	}

	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = getIntent();
		shareSwitcher = intent.getIntExtra("share_switcher", -1);
		words = intent.getStringArrayListExtra("show_word");
		LayoutParams llp = (LayoutParams) scrollView.getLayoutParams();
		setView(shareSwitcher, screenHeight);
		// For value 3, setView edits this same params object, so setting it back here applies the
		// new height and top margin.
		scrollView.setLayoutParams(llp);
		Handler mHandler = new Handler();
		// Posting runs the scroll on a later turn of the main loop, after onResume returns.
		mHandler.post(new ScrollToTopTask(this));
	}
	
	/**
	 * 设置布局
	 * 
	 * @param position 根据不同的来源展示布局界面
	 * @param shightPixels 可用高度
	 */
	private void setView(int position,int shightPixels){
		int height = shightPixels;
		LayoutParams scrollParams = (LayoutParams) scrollView.getLayoutParams();
		switch (position) {
		case 1:
			String sharehelploadonce=getResources().getString(R.string(this, "module_sharehelp_load_once"));
			// Each load is logged twice, as a once-only event and as a counted event.
			DataCollector.getInstance(this).recordOnceEvent(moduleName, subModuleName, sharehelploadonce);
			String sharehelpload=getResources().getString(R.string(this, "module_sharehelp_load"));
			DataCollector.getInstance(this).recordEvent(moduleName, subModuleName, sharehelpload);
			int width = screenWidth;
			helpLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			backgroundImage.setImageResource(R.drawable(this, "sharehelp_bg"));
			
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			RelativeLayout help_firstrelativelayout = (RelativeLayout) findViewById(R.id(this, "sharehelp_firstrelativelayout"));
			LayoutParams flp = (LayoutParams) help_firstrelativelayout.getLayoutParams();
			// At 720 by 1280 the width is 390*720/480 = 585, the height 135*1280/800 = 216 and the
			// top margin 80*1280/800 = 128; multiplying before dividing keeps integer precision.
			flp.width = 390*width/480; 
			flp.height = 135*height/800;
			flp.topMargin = 80*height/800;
			help_firstrelativelayout.setLayoutParams(flp);
			
			Button obutton = (Button) findViewById(R.id(this, "sharehelp_forwardtieba"));
			LayoutParams oblp = (LayoutParams) obutton.getLayoutParams();
			oblp.width = 290*width/480;
			oblp.height = 50*height/800;
			oblp.bottomMargin = 15*height/800;
			obutton.setLayoutParams(oblp);
			RelativeLayout help_secondrelativelayout = (RelativeLayout) findViewById(R.id(this, "sharehelp_secondrelativelayout"));

            ShareParams helpParams = new ShareParams();
            ShareCallback callback = new SilentShareListener(this);
            View helpShareView = ShareParams.getShareView(this, helpParams, callback );
			
			LayoutParams snlp = (LayoutParams) helpShareView.getLayoutParams();
			// The share view may come back without layout params, so wrap-content ones are made
			// before the margins are set.
			if(snlp == null){
				snlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			snlp.topMargin = 103*height/800;
			// The width is the larger of 370/480 of the screen and 190 dp; at 240 px wide the
			// scaled value is 185, so the 190 dp floor wins whenever 190 dp converts to more than
			// 185 px.
			if (370*width/480 < ScreenResourceManager.dpToPx(this, 190)) {
				snlp.width = ScreenResourceManager.dpToPx(this, 190);
			}else {
				snlp.width = 370*width/480;
			}
			snlp.leftMargin = ScreenResourceManager.dpToPx(this, 5);
			snlp.rightMargin = ScreenResourceManager.dpToPx(this, 5);
			snlp.height = ScreenResourceManager.dpToPx(this, 120);
			LayoutParams olp = (LayoutParams) help_secondrelativelayout.getLayoutParams();
			// The second container is tall enough for the share view's top margin plus its 120 dp
			// height.
			olp.height = snlp.topMargin+snlp.height;
			olp.topMargin = 52*height/800;

			// When the floor was used, both containers widen to the share view plus its two 5 dp
			// margins so they line up; otherwise the second container takes the scaled 390/480
			// width.
			if (snlp.width == ScreenResourceManager.dpToPx(this, 190)) {
				olp.width = snlp.width+snlp.leftMargin+snlp.rightMargin;
				flp.width = olp.width;
				help_firstrelativelayout.setLayoutParams(flp);
			}else {
				olp.width = 390*width/480; 
			}
			help_secondrelativelayout.setLayoutParams(olp);
			Log.d(logTag, "shareLp--->height" + snlp.height + "---topMargin--->" + snlp.topMargin);
			Log.d(logTag, "helpShareView---->" + helpShareView);
			helpShareView.setLayoutParams(snlp);
			// Removing the earlier share view keeps repeated resumes from stacking copies.
			if (addedHelpShareView != null) {
				help_secondrelativelayout.removeView(addedHelpShareView);
			}
			help_secondrelativelayout.addView(helpShareView);
			addedHelpShareView = helpShareView;
		    View viewById = findViewById(R.id(this, "sharehelp_forwardtieba"));
		    viewById.setOnClickListener(new TiebaClickListener(this));

			break;
		case 3:
			String successloadonce=getResources().getString(R.string(this, "module_unlocksuccess_load_once"));
			DataCollector.getInstance(this).recordOnceEvent(moduleName, subModuleName, successloadonce);
			String successload=getResources().getString(R.string(this, "module_unlocksuccess_load"));
			DataCollector.getInstance(this).recordEvent(moduleName, subModuleName, successload);
			ShareParams shareParams = new ShareParams();
			shareParams.setText(contentManager.getShareUrl());
            shareParams.setUrl(getIntent().getStringExtra("share_switcher_word"));
			ShareCallback shareCallback = new SuccessShareListener(this);
			View shareView = ShareParams.getShareView(this, shareParams, shareCallback);
			// The share view spans 80% of the screen width, with 30 dp side margins and a 10 dp
			// top margin.
			android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams((int) (screenWidth*0.8), LayoutParams.MATCH_PARENT);
			lp.setMargins(Dp2Px(30), Dp2Px(10), Dp2Px(30), 0);
			if (addedShareView != null) {
				linearLayout.removeView(addedShareView);
			}
			linearLayout.addView(shareView,lp);
			addedShareView = shareView;
			helpLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			// The scroll area fills the bottom two fifths: at height 800 it is 320 tall with a 480
			// top margin.
			scrollParams.height = 2*height/5;
			scrollParams.setMargins(0, 3*height/5, 0, 0);
			backgroundImage.setImageResource(R.drawable(this, "image_ss_bg_share_sucess"));
			successText.setVisibility(View.VISIBLE);
			resultText.setVisibility(View.VISIBLE);
			// Two or more words fill both texts, one word hides successText, and none hides both.
			if (words != null && words.size() >= 2) {
				resultText.setText((CharSequence)words.get(0));
				successText.setText((CharSequence)words.get(1));
			}else if (words != null && words.size() == 1) {
				resultText.setText((CharSequence)words.get(0));
				successText.setVisibility(View.GONE);
			}else {
				successText.setVisibility(View.GONE);
				resultText.setVisibility(View.GONE);
			}
			break;
		// Any other value, including -1 when the extra is missing, changes nothing.
		default:
			break;
		}
	}

	/**
	 * Multiplies by the screen density and adds 0.5 so the cast rounds to nearest: 10 dp at
	 * density 2.75 gives 27.5 + 0.5, cast to 28.
	 */
	public int Dp2Px(float dp){
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}
}
