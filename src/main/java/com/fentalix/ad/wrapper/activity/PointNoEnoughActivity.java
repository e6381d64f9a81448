/*
 * Screen shown when the user lacks points for the PayRequest that PayManager holds as current.
 * onCreate binds the views, registers a receiver for point-change broadcasts and builds a VIP
 * request whose cost comes from StatsHelper. onResume asks PayManager to refresh points and
 * redraws. refreshPointView compares the point count with UseRightManager's cost and switches
 * between an earn layout and a spend layout. In the spend layout, enough points for VIP starts a
 * VIP payment on its own. Clicks start payments through PayManager and record DataCollector
 * events. The click flag, the VIP attempt count and the baseline point count survive recreation
 * through the instance-state Bundle.
 */
package com.fentalix.ad.wrapper.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.ad.wrapper.PayCallback;
import com.fentalix.ad.wrapper.PayManager;
import com.fentalix.ad.wrapper.PayRequest;
import com.fentalix.ad.wrapper.UseRightManager;
import com.fentalix.tool.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 积分不足时展示的页面
 */
public class PointNoEnoughActivity extends Activity implements View.OnClickListener {
	/**
	 * Decoded at reduced size in onCreate and recycled in onDestroy.
	 */
	private Bitmap photo = null;
	private ImageView closeImage;
	TextView messageText;
	private LinearLayout vipLayout;
	private RelativeLayout introLayout;
	private TextView statusText;
	private TextView currentPointText;// 积分数量
	private TextView guideText;
	private Button vipButton;
	private Button earnButton;
	private Button spendButton;
	private Gallery guideGallery;
	private PayRequest spendItem;
	private PayRequest vipItem;
	ImageView refreshImage;
	/**
	 * Set by the earn button. It decides whether finish records a give-up and whether later point
	 * gains count as success.
	 */
	boolean hasClickGetPoint;
	/**
	 * Counts taps on the VIP and spend buttons. It is saved across recreation and appended to the
	 * VIP success event name.
	 */
	int becomeToVipCount;
	/** 开启页面后第一次收到积分广播时的积分，-1 表示尚未记录 */
	int initPointCount = -1;
	/**
	 * Set in onCreate before refreshPointView first runs from onResume; the label strings swap the
	 * word for points with it.
	 */
	private String pointUnit = null;

	private PayCallback vipCallback;
	private PayCallback spendCallback;
	
	/**
	 * Lists the point/pay_guide asset folder and prefixes each name with the folder, e.g. "1.png"
	 * becomes "point/pay_guide/1.png". On IOException the gallery keeps no adapter, which
	 * onDestroy checks for.
	 */
	private void loadGuideImages() {
		List<String> uris = new ArrayList<String>();

		try {
			String[] names = getResources().getAssets().list("point/pay_guide");
			List<String> filelist = Arrays.asList(names);
			for (int i = 0; i < filelist.size(); ++i) {
				String itemName = "point/pay_guide/" + (String) filelist.get(i);
				uris.add(itemName);
			}

			GuideAdapter adapter = new GuideAdapter(this, 0, uris);
			guideGallery.setAdapter(adapter);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 积分变化的广播接收器
	 */
	private BroadcastReceiver pointReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.fentalix.da.wrapper.point_change")) {
				Log.i("测试", "刷新积分");

				// The first broadcast only sets the baseline, so its own difference is 0.
				if (initPointCount == -1) {
					// 开启页面后的第一次广播
					initPointCount = PayManager.getInstance(PointNoEnoughActivity.this).getPointCount();
				}

				// Every later broadcast with a gain records a success, e.g. baseline 20 and now 35
				// give 15 > 0, but only after the earn button was tapped.
				if (hasClickGetPoint && initPointCount != -1) {
					if (PayManager.getInstance(PointNoEnoughActivity.this).getPointCount() - initPointCount > 0) {
						DataCollector.getInstance(getApplicationContext()).recordEvent(PointNoEnoughActivity.this, "payProgress", "once_get_point_success");
					}
				}

				// Stops the endless spin that the refresh tap started.
				refreshImage.clearAnimation();
				refreshPointView();
			}
		}
	};

	/**
	 * 只要状态发生改变，都要调用此方法刷新展现的数据
	 * <li>当前积分</li>
	 * <li>判断是自己赚取还是vip</li>
	 */
	final void refreshPointView() {
		String text = "当前积分:".replace("积分", pointUnit);
		int point = PayManager.getInstance(this).getPointCount();

		currentPointText.setText(text + point);
		// When the switcher is off, getPointCost returns -1, so any count of 0 or more takes the
		// spend branch.
		if (point < UseRightManager.getInstance(this).getPointCost(spendItem)) {
			statusText.setVisibility(View.VISIBLE);
			introLayout.setVisibility(View.VISIBLE);

			vipLayout.setVisibility(View.GONE);
			spendButton.setVisibility(View.GONE);
			earnButton.setVisibility(View.VISIBLE);
		} else {
			statusText.setVisibility(View.GONE);
			introLayout.setVisibility(View.GONE);

			vipLayout.setVisibility(View.VISIBLE);
			spendButton.setVisibility(View.VISIBLE);
			earnButton.setVisibility(View.GONE);

			// Reads the count again and compares it with the VIP cost. Reaching that cost pays
			// vipItem at once with vipCallback.
			int point2 = PayManager.getInstance(this).getPointCount();
			StatsHelper.init(this);
			int vipPoint = StatsHelper.getVipPointCost();
			if (point2 >= vipPoint) {
				messageText.setText("积分足够，正在升级成为VIP，请稍等...");
				PayManager.getInstance(this).pay(this, vipItem, vipCallback);
			} else {
				// "@" becomes the points earned and "#" the points still missing, e.g. 30 of a VIP
				// cost of 100 fills in 30 and 70.
				String tips = "您已经成功赚取@个积分，可以立即体验该功能，再赚取#个积分即可以成为VIP，永远免费用任何锁屏！"
						.replace("@", point2 + "")
						.replace("#", (vipPoint - point2) + "");
				ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
				SpannableString spannableString = new SpannableString(tips);
				// Colors red the ten characters that start at the one occurrence of "成为VIP" in the
				// filled-in text.
				spannableString.setSpan(span, tips.indexOf("成为VIP"), tips.indexOf("成为VIP") + 10, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				messageText.setText(spannableString);
			}

		}
	}

	@Override
	public void finish() {
		// Runs on every path that calls finish, including the close image, so leaving without
		// tapping earn is logged as giving up.
		if (!hasClickGetPoint) {
			DataCollector.getInstance(getApplicationContext()).recordEvent(this, "payProgress", "once_get_point_giveup");
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		if (v == closeImage) {
			finish();
		} else if (v == guideText) {
			// Goes through the earn button, so the same event and flag apply.
			earnButton.performClick();
		} else if (v == vipButton) {
			DataCollector.getInstance(getApplicationContext()).recordEvent(this, "payProgress", "once_click_to_vip");

			++becomeToVipCount;
			// Pays without a callback, while the automatic upgrade in refreshPointView passes
			// vipCallback.
			PayManager.getInstance(this).pay(this, vipItem);
		} else if (v == earnButton) {
			DataCollector.getInstance(getApplicationContext()).recordEvent(this, "payProgress", "once_get_point_click");

			hasClickGetPoint = true;
			// Pays spendItem without a callback; the new count comes back through the point
			// broadcast.
			PayManager.getInstance(this).pay(this, spendItem);
		} else if (v == spendButton) {
			++becomeToVipCount;
			// The spend button pays the same request but passes spendCallback.
			PayManager.getInstance(this).pay(this, spendItem, spendCallback);
		} else if (v == refreshImage) {
			ImageView view = refreshImage;
			// Pivot is the view's center in pixels. Repeat count -1 is Animation.INFINITE, so the
			// spin lasts until the receiver clears it.
			RotateAnimation rotateAnimation = new RotateAnimation(0, 359f, view.getWidth() / 2, view.getHeight() / 2);
			rotateAnimation.setDuration(500);
			rotateAnimation.setRepeatCount(-1);
			rotateAnimation.setInterpolator(new LinearInterpolator());
			refreshImage.startAnimation(rotateAnimation);

			// The refreshed count arrives later as a point_change broadcast.
			PayManager.getInstance(getApplicationContext()).refreshPoints(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DataCollector.getInstance(getApplicationContext()).recordEvent(this, "payProgress", "once_enter_activity");

		setContentView(R.layout(this, "activity_point_main"));

		// PayManager state is restored before getCurrentRequest, so a recreated screen shows the
		// same request.
		if (savedInstanceState != null) {
			PayManager.getInstance(this).restoreState(this,savedInstanceState);
		}
		spendItem = PayManager.getInstance(this).getCurrentRequest();

		StatsHelper.init(this);
		pointUnit = StatsHelper.getPointUnit();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.fentalix.da.wrapper.point_change");
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(pointReceiver, intentFilter);

		((TextView) findViewById(R.id(this, "point_main_text_title"))).setText(spendItem.title);
		closeImage = (ImageView) findViewById(R.id(this, "point_main_image_close"));
		closeImage.setOnClickListener(this);

		ImageView imageView = (ImageView) findViewById(R.id(this, "point_main_image_src"));
		if (spendItem.imagePath != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Sample size 2 decodes half the width and half the height, a quarter of the pixels.
			options.inSampleSize = 2;
			photo = BitmapFactory.decodeFile(spendItem.imagePath, options);
			imageView.setImageBitmap(photo);
		}

		TextView textView = (TextView) findViewById(R.id(this, "point_main_text_need_point"));
		String text = "所需积分:".replace("积分", pointUnit);
		// Computed once here and not updated by refreshPointView.
		textView.setText(text + UseRightManager.getInstance(this).getPointCost(spendItem));
		currentPointText = (TextView) findViewById(R.id(this, "point_main_text_current_point"));
		statusText = (TextView) findViewById(R.id(this, "point_main_text_status"));
		statusText.setText("(积分不足)");

		refreshImage = (ImageView) findViewById(R.id(this, "point_main_image_refresh"));
		refreshImage.setOnClickListener(this);

		introLayout = (RelativeLayout) findViewById(R.id(this, "point_main_layout_introduce"));
		guideText = (TextView) findViewById(R.id(this, "point_main_text_guide"));
		guideText.setOnClickListener(this);

		vipLayout = (LinearLayout) findViewById(R.id(this, "point_main_layout_vip"));
		messageText = (TextView) findViewById(R.id(this, "point_main_text_message"));
		spendButton = (Button) findViewById(R.id(this, "point_main_btn_spend"));
		spendButton.setOnClickListener(this);
		vipButton = (Button) findViewById(R.id(this, "point_main_btn_vip"));
		vipButton.setOnClickListener(this);
		earnButton = (Button) findViewById(R.id(this, "point_main_btn_earn"));
		earnButton.setOnClickListener(this);

		guideGallery = (Gallery) findViewById(R.id(this, "point_main_gallery_guide"));
		loadGuideImages();

		vipItem = new PayRequest();
		vipItem.title = "VIP";
		vipItem.key = "vip";
		// Key "vip" with index 0 gives the preference key "vip0", which UseRightManager.canUse
		// treats as full VIP.
		vipItem.index = 0;
		StatsHelper.init(this);
		vipItem.pointCost = StatsHelper.getVipPointCost();

		spendCallback = new SpendCallback(this);
		vipCallback = new VipCallback(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Frees the header bitmap right away instead of waiting for garbage collection.
		if (photo != null && !photo.isRecycled()) {
			photo.recycle();
		}

		unregisterReceiver(pointReceiver);

		if (guideGallery.getAdapter() != null) {
			GuideAdapter adapter = (GuideAdapter) guideGallery.getAdapter();

			// getChildAt returns only children that currently exist, so indexes past them give
			// null and are skipped.
			for (int i = 0; i < adapter.getCount(); i++) {
				// 回收画廊子View中的图片
				View unSelectedView = guideGallery.getChildAt(i);
				if (unSelectedView != null && unSelectedView.getTag() != null) {
					GuideViewHolder vh = (GuideViewHolder) unSelectedView.getTag();
					Drawable drawable = vh.image.getDrawable();
					if (drawable != null) {
						// Assumes each guide image is a BitmapDrawable; any other drawable type
						// fails this cast.
						BitmapDrawable bd = (BitmapDrawable) drawable;
						Bitmap bitmap = bd.getBitmap();
						if (bitmap != null && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Defaults match the fields' starting values, with -1 meaning the baseline was never
		// taken.
		hasClickGetPoint = savedInstanceState.getBoolean("hasClickGetPoint", false);
		becomeToVipCount = savedInstanceState.getInt("becomeToVipCount", 0);
		initPointCount = savedInstanceState.getInt("initPointCount", -1);

		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The refresh answers by broadcast; the redraw shows the count known now.
		PayManager.getInstance(this).refreshPoints(this);
		refreshPointView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Writes PayManager's state into the same Bundle that onCreate later passes to
		// restoreState.
		PayManager.getInstance(this).saveState(outState);

		outState.putBoolean("hasClickGetPoint", hasClickGetPoint);
		outState.putInt("becomeToVipCount", becomeToVipCount);
		outState.putInt("initPointCount", initPointCount);

		super.onSaveInstanceState(outState);
	}

}
