/*
 * Hosts the home screen: a ViewPager of three page views (star, DIY, local) under a tab bar, plus
 * a DIY-editor button and a check button. Tab clicks and page swipes go to helper listeners that
 * hold this activity, and selectTab restyles the tabs, logs analytics and tells each page view
 * whether it is now shown. Pause, resume and destroy are passed on to the same three views. The
 * back key exits only on a second press within 800 ms.
 */
package com.fentalix.screensaver.view.content.activity;

import static com.fentalix.tool.R.color;
import static com.fentalix.tool.R.drawable;
import static com.fentalix.tool.R.id;
import static com.fentalix.tool.R.layout;
import static com.fentalix.tool.R.string;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.view.tools.ToastHelper;
import com.lf.mm.control.AdSdk;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.view.content.adapter.ViewPagerAdapter;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.main.DiyView;
import com.fentalix.screensaver.view.content.main.LocalView;
import com.fentalix.screensaver.view.content.main.StarView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements OnClickListener {
	public static final String TAG = "MainActivity";
	RelativeLayout boutiqueTab, plazaTab, localTab;
	private ImageView boutiqueIcon,plazaIcon,localIcon, diyButton,checkButton;
	private TextView boutiqueText,plazaText; 
	private TextView localText;
	ViewPager viewPager;
	private StarView starView;
	DiyView diyView;
	LocalView localView;
	
	/**
	 * Static, so the last back-press time outlives this instance and is shared by every
	 * MainActivity; 0 means no earlier press.
	 */
	private static long lastBackPressTime = 0;
	private ToastHelper exitToast;
	private OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);
	/** 选中一项 的实现 */
	final void selectTab(final int tab) {
		Log.d(TAG, "选中了那一项--->"+tab);
		boutiqueIcon.setImageResource(drawable(this, "home_tab_boutique"));
		boutiqueText.setTextColor(getResources().getColor(color(this, "color_text_4")));
		plazaIcon.setImageResource(drawable(this, "home_tab_plaza"));
		plazaText.setTextColor(getResources().getColor(color(this, "color_text_4")));
		localIcon.setImageResource(drawable(this, "home_tab_local"));
		localText.setTextColor(getResources().getColor(color(this, "color_text_4")));
		// Each case shows or refreshes the page that becomes visible and pauses or parks the
		// others; tab 0 is the star page, 1 the DIY page, 2 the local page, matching the adapter
		// list order built in onCreate.
		switch (tab) {
		case 0:
			DataCollector.getInstance(this).recordEvent(getString(string(this, "event_main")),
					getString(string(this, "mainview_type")),
					getString(string(this, "mainview_type_star")));
			DataCollector.getInstance(this).recordOnceEvent(getString(string(this, "event_main")),
					getString(string(this, "mainview_type")),
					getString(string(this, "mainview_type_star_once")));
			boutiqueIcon.setImageDrawable(getResources().getDrawable(drawable(this, "home_tab_boutique_press")));
			boutiqueText.setTextColor(getResources().getColor(color(this, "color_text_7")));
			if (diyView != null) {
				diyView.reserveSlotTwo();
			}
			if (starView != null) {
				starView.onShow();
			}
			if (localView != null) {
				localView.doNothing();
			}
			break;
		case 1:
			DataCollector.getInstance(this).recordEvent(getString(string(this, "event_main")),
					getString(string(this, "mainview_type")),
					getString(string(this, "mainview_type_diy")));
			DataCollector.getInstance(this).recordOnceEvent(getString(string(this, "event_main")),
					getString(string(this, "mainview_type")),
					getString(string(this, "mainview_type_diy_once")));
			plazaIcon.setImageDrawable(getResources().getDrawable(drawable(this, "home_tab_plaza_press")));
			plazaText.setTextColor(getResources().getColor(color(this, "color_text_7")));
			if (starView != null) {
				starView.onPause();
			}
			if (diyView != null) {
				diyView.refreshAll();
			}
			if (localView != null) {
				localView.doNothing();
			}
			break;
		case 2:
			localIcon.setImageResource(drawable(this, "home_tab_local_press"));
			localText.setTextColor(getResources().getColor(color(this, "color_text_7")));
			if (starView != null) {
				starView.onPause();
			}
			if (diyView != null) {
				diyView.reserveSlotTwo();
			}
			if (localView != null) {
				localView.onResumeStats();
			}
			
			break;
		// Any other index leaves all three tabs in the unselected style.
		default:
			break;
		}
	}
	/**
	 * Shared by all three tab layouts, so the listener must tell them apart by the clicked view.
	 */
	private OnClickListener tabClickListener = new MainTabClickListener(this);

	@Override
	public void onClick(View view) {
		// Views are compared by identity, so only the two buttons wired to this activity in
		// onCreate react here.
		if (view == diyButton) {
			DataCollector.getInstance(this).recordEvent(getString(string(this, "event_main")),
					getString(string(this, "mainview_click")),
					getString(string(this, "mainview_click_goto_diy")));
			DataCollector.getInstance(this).recordOnceEvent(getString(string(this, "event_main")),
					getString(string(this, "mainview_click")),
					getString(string(this, "mainview_click_goto_diy_once")));
			Intent intent = new Intent(this, DIYEditorActivity.class);
			startActivity(intent);
		} else if (view == checkButton) {
			startActivity(new Intent(this, CheckResource.class));
		}
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(layout(this, "activity_fragment"));
		Log.i("ccc", "goToNext  onCreate");
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// The ad SDK is set up before any views are bound; its arguments are two false flags and
		// the product version string.
		AdSdk ADSDK = new AdSdk(this);
		ADSDK.init(false, false, getString(string(this, "product_version")));
		viewPager = (ViewPager) findViewById(id(this, "fragment_viewPager"));
		boutiqueTab = (RelativeLayout) findViewById(id(this, "home_tab_boutique"));
		boutiqueIcon = (ImageView) findViewById(id(this, "home_tab_boutique_image"));
		boutiqueText = (TextView) findViewById(id(this, "home_tab_boutique_text"));
		boutiqueTab.setOnClickListener(tabClickListener);
		plazaTab = (RelativeLayout) findViewById(id(this, "home_tab_plaza"));
		plazaIcon = (ImageView) findViewById(id(this, "home_tab_plaza_image"));
		plazaText = (TextView) findViewById(id(this, "home_tab_plaza_text"));
		plazaTab.setOnClickListener(tabClickListener);
		localTab = (RelativeLayout) findViewById(id(this, "home_tab_local"));
		localIcon = (ImageView) findViewById(id(this, "home_tab_local_image"));
		localText = (TextView) findViewById(id(this, "home_tab_local_text"));
		localTab.setOnClickListener(tabClickListener);
		diyButton = (ImageView) findViewById(id(this, "home_temp_diy"));
		diyButton.setOnClickListener(this);
		checkButton = (ImageView) findViewById(id(this, "fragment_image_check"));
		checkButton.setOnClickListener(this);
		// The order of adding sets the page index: star 0, DIY 1, local 2, which selectTab's cases
		// rely on.
		List<View> list = new ArrayList<View>();
		starView = new StarView(this);
		list.add(starView);
		diyView = new DiyView(this);
		list.add(diyView);
		localView = new LocalView(this);
		list.add(localView);
		viewPager.setAdapter(new ViewPagerAdapter(list));
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Runs after all three views exist, so the first page starts styled and shown without
		// waiting for a page-change event.
		selectTab(0);
		starView.initViews();
		// A limit of 3 covers every page of the three, so the pager keeps them all alive instead
		// of rebuilding them on swipe.
		viewPager.setOffscreenPageLimit(3);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (starView != null) {
			starView.onRelease();
		}
		if (diyView != null) {
			diyView.releaseViews();
		}
		if (localView != null) {
			localView.release();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long now = System.currentTimeMillis();
			long diff = now - lastBackPressTime;
			// Taking the absolute value means a clock moved backward still compares by distance
			// rather than always counting as a fast repeat.
			diff = Math.abs(diff);
			// Updated before the check, so each press is timed against the one just before it.
			lastBackPressTime = now;
			if (diff < 800) {
				// Cancels a toast still on screen so it does not linger after the activity closes.
				if (exitToast != null) {
					exitToast.cancel();
				}
				this.finish();
				return true;
			}
			// Created lazily and reused, so repeated single presses share one toast helper.
			if (exitToast == null) {
				exitToast = new ToastHelper();
			}
			exitToast.show(this, "连续点击退出程序", 0);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (starView != null) {
			starView.onHide();
		}
		if (diyView != null) {
			diyView.reserveSlot();
		}
		if (localView != null) {
			localView.onPauseStats();
		}
	}
	@Override
	protected void onResume() {
		// The page views are resumed before super.onResume; onPause does the reverse and calls
		// super first.
		if (starView != null) {
			starView.onShow();
		}
		if (diyView != null) {
			diyView.refreshAll();
		}
		if (localView != null) {
			localView.onResumeStats();
		}
		super.onResume();
	}
}
