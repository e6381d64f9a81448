/*
 * Abstract activity base that prepares a pay request, shows a wait dialog with either a frame
 * animation or a native ad, and forwards lifecycle events to analytics and the pay manager.
 * onCreate fills the fixed parts of payRequest, and payStart adds the resource fields before
 * passing it to PayManager with payCallback. showWaitDialog chooses its content from the "gdt_kp"
 * config value; on the ad branch it loads one native express ad, and onADLoaded places it in
 * adContainer. onResume dismisses a showing wait dialog except when the screen was opened from the
 * home entrance or by "sp_detail_broswer", and it re-registers the pay callback.
 */
package com.fentalix.screensaver.view.content.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lf.mm.control.task.tool.TaskConfigCenter;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.state.EntryState;
import com.fentalix.ad.wrapper.PayCallback;
import com.fentalix.ad.wrapper.PayManager;
import com.fentalix.ad.wrapper.PayRequest;
import com.fentalix.ad.wrapper.UseRightManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ScreenSaverController;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.tool.R;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public abstract class DAActivity extends Activity implements NativeExpressAD.NativeExpressADListener {
	protected boolean waitDialogShowing;
	protected Dialog waitDialog;
	protected PayRequest payRequest;
	/**
	 * True when the entry state is active or the use rights are unlocked.
	 */
	private boolean payInitialized;

	public DAActivity() {
		this.waitDialogShowing = false;
		// Field initialisers such as payCallback run before this body, so the callback exists
		// before onCreate.
		this.adContainer = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.payRequest = new PayRequest();
		this.payRequest.guidePath = "point/pay_guide";
		this.payRequest.payType = 0;
		ScreenSaverController.getInstance((Context) this).processBundle(savedInstanceState);
		if (EntryState.isActive() || UseRightManager.getInstance(this).isUnlocked()) {
			this.payInitialized = true;
		} else {
			this.payInitialized = false;
		}
		if (getIntent().getBooleanExtra("com.spdetail.init", false) && !this.payInitialized) {
			String packageName = getPackageName();
		}
	}

	protected final void showWaitDialog() {
		LinearLayout screen_broswer_dialog_message = (LinearLayout) LayoutInflater.from(this).inflate(R.layout(this, "layout_dialog_screen_broswer"), null);
		screen_broswer_dialog_message.setGravity(Gravity.CENTER);
		View wait_title = LayoutInflater.from(this).inflate(R.layout(this, "layout_wait_title"), null);
		LinearLayout wait_message0 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout(this, "layout_wait_message"), null);
		wait_message0.setGravity(Gravity.CENTER);
		// Only the value "1" selects the ad layout; a missing value or any other value uses the
		// animated wait image.
		String adSwitch = (String) TaskConfigCenter.getInstance(this).getParams().get("gdt_kp");
		if (adSwitch == null || !adSwitch.equals("1")) {
			ImageView imageView = (ImageView) wait_message0.findViewById(R.id(this, "wait_message_progress"));
			imageView.getViewTreeObserver().addOnPreDrawListener(new FrameAnimationStarter(this, imageView));
			this.waitDialog = DialogBuilder.createDialog(this, wait_title, wait_message0);
		} else {
			ImageView imageView = (ImageView) screen_broswer_dialog_message.findViewById(R.id(this, "content_dialog_screen_broswer_image_wait"));
			imageView.getViewTreeObserver().addOnPreDrawListener(new BackgroundAnimationStarter(this, imageView));
			// The ad loader is built once and reused, while each call requests one new ad.
			if (nativeAd == null) {
				ADSize adSize = new ADSize(320, 300);
				String appId = getString(R.string(this, "ad_gdt_appid"));
				String posId = getString(R.string(this, "ad_gdt_chapin"));
				nativeAd = new NativeExpressAD(this, adSize, appId, posId, this);
			}
			nativeAd.loadAD(1);

			// A new container is created on every call. onADLoaded adds to whichever container the
			// field holds when the ad arrives.
			adContainer = new LinearLayout(this);
			LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			adContainer.setOrientation(LinearLayout.VERTICAL);
			lllp.gravity = Gravity.CENTER;
			adContainer.setLayoutParams(lllp);
			this.waitDialog = DialogBuilder.createDialog(this, screen_broswer_dialog_message, adContainer);
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		PayManager.getInstance(this).init(this, null);
	}

	/**
	 * Overwrites the resource fields of the single shared request on each call. onCreate must have
	 * run first, because payRequest is created there.
	 */
	public void payStart(final CommonResource resource) {
		this.payRequest.resourceId = resource.getResourceId();
		this.payRequest.payPoint = resource.getPayPoint();
		this.payRequest.title = resource.getResourceTitle();
		this.payRequest.imagePath = resource.getResourceBigPrePath();
		PayManager.getInstance(this).pay(this, this.payRequest, this.payCallback);
	}

	public abstract void payOver();

	@Override
	protected void onResume() {
		super.onResume();
		DataCollector.getInstance(this);
		MobclickAgent.onResume(this);
		// Any exception, for example missing extras, is swallowed and leaves the dialog showing.
		if (waitDialog != null && waitDialogShowing) {
			try {
				Bundle bundle = getIntent().getExtras();
				String fromentrance = bundle.getString("comfromentrance");
				boolean isFromHome = false;
				if (fromentrance != null && "true".equals(fromentrance)) {
					isFromHome = true;
				}
				bundle = getIntent().getExtras();
				String openClass = bundle.getString("com.open.class");
				if ((openClass != null && "sp_detail_broswer".equals(openClass)) || isFromHome) {
				} else {
					waitDialog.dismiss();
					waitDialogShowing = false;
				}
			} catch (Exception e) {
			}
		}
		// If resuming the pay manager throws a NullPointerException, it is initialised instead.
		try {
			PayManager.getInstance(this).setCallback(this.payCallback);
			PayManager.getInstance(this).resume(this);
		} catch (NullPointerException npe) {
			PayManager.getInstance(this).init(this, null);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DataCollector.getInstance(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
	}

	private PayCallback payCallback = new PayOverCallback(this);

	private NativeExpressAD nativeAd;

	protected LinearLayout adContainer;

	private NativeExpressADView adView;

	@Override
	public void onNoAD(AdError error) {
	}

	@Override
	public void onADLoaded(List adList) {
		Log.i("ccc", "onADLoaded: " + adList.size());
		if (adView != null) {
			adView.destroy();
		}
		adView = (NativeExpressADView) adList.get(0);
		adContainer.addView(adView);
		adView.render();
	}

	@Override
	public void onRenderSuccess(NativeExpressADView adView) {
		Log.i("ccc", "onRenderSuccess");
	}

	@Override
	public void onRenderFail(NativeExpressADView adView) {
		Log.i("ccc", "onRenderFail");
	}

	@Override
	public void onADExposure(NativeExpressADView adView) {
		Log.i("ccc", "onADExposure");
	}

	@Override
	public void onADClicked(NativeExpressADView adView) {
		Log.i("ccc", "onADClicked");
	}

	@Override
	public void onADClosed(NativeExpressADView adView) {
		Log.i("ccc", "onADClosed");
		// Removes the ad and hides the container only when it has children.
		if (adContainer != null && adContainer.getChildCount() > 0) {
			adContainer.removeAllViews();
			adContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onADLeftApplication(NativeExpressADView adView) {
		Log.i("ccc", "onADLeftApplication");
	}

	@Override
	public void onADOpenOverlay(NativeExpressADView adView) {
		Log.i("ccc", "onADOpenOverlay");
	}
}
