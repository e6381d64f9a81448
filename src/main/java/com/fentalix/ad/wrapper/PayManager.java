package com.fentalix.ad.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.ad.wrapper.activity.DialogFactory;
import com.fentalix.ad.wrapper.activity.PointNoEnoughActivity;

/**
 * 积分支付: the point account and the gate in front of paid resources. A request that may not be
 * used yet costs UseRightManager.getPointCost points; with enough points they are spent first and
 * the use right is then recorded, otherwise PointNoEnoughActivity opens. Points are earned on the
 * offer wall; the app has none, so the balance only goes down.
 */
public final class PayManager {
	public static final String ACTION_POINT_CHANGE = "com.fentalix.da.wrapper.point_change";

	private static PayManager instance;

	private final Context context;
	private final SharedPreferences pointPrefs;
	private PayRequest currentRequest = new PayRequest();
	private PayCallback callback;
	private PayResultListener resultListener;

	private PayManager(Context context) {
		this.context = context.getApplicationContext();
		this.pointPrefs = this.context.getSharedPreferences("ad_points", Context.MODE_PRIVATE);
	}

	public static synchronized PayManager getInstance(Context context) {
		if (instance == null) {
			instance = new PayManager(context);
		}
		return instance;
	}

	/**
	 * Loads the switch parameters; the listener hears once they are there, or at once when they
	 * cannot be loaded now.
	 */
	public void init(Activity activity, PayResultListener listener) {
		this.resultListener = listener;
		UseRightManager useRight = UseRightManager.getInstance(activity);
		useRight.setCallback(new ParamsCallback() {
			@Override
			public void onParamsReady() {
				notifyInitOver();
			}
		});
		useRight.requestParams();
		GettingStatus status = useRight.getStatus();
		if (status == GettingStatus.NEVER_GOT || status == GettingStatus.GET_FAILED) {
			notifyInitOver();
		}
	}

	private void notifyInitOver() {
		if (resultListener != null) {
			resultListener.onAdInitOver("point");
			resultListener = null;
		}
	}

	public void setCallback(PayCallback callback) {
		this.callback = callback;
	}

	public void resume(Activity activity) {
		UseRightManager.getInstance(activity).requestParams();
		refreshPoints(activity);
	}

	/**
	 * The use mode stored in ad_use_right/use_mode; 3 allows random lock screens.
	 */
	public int getType() {
		return PushUtils.getAdUseMode(context);
	}

	public int getPointCount() {
		return pointPrefs.getInt("points", 0);
	}

	/**
	 * Reads the balance again and tells the screens that show it.
	 */
	public void refreshPoints(Context context) {
		this.context.sendBroadcast(new Intent(ACTION_POINT_CHANGE));
	}

	public PayRequest getCurrentRequest() {
		return currentRequest;
	}

	public void pay(Activity activity, PayRequest request) {
		pay(activity, request, null);
	}

	public void pay(final Activity activity, final PayRequest request, final PayCallback payCallback) {
		// A resource page names its resource and price; the right to it is kept under its id.
		if (request.resourceId != null) {
			request.key = request.resourceId;
			request.pointCost = request.payPoint;
		}
		currentRequest = request;

		final UseRightManager useRight = UseRightManager.getInstance(activity);
		if (useRight.canUse(request)) {
			deliver(request, payCallback);
			return;
		}
		GettingStatus status = useRight.getStatus();
		if (status != GettingStatus.HAVE_GOT) {
			if (!PushUtils.isNetworkAvailable(activity)) {
				DialogFactory.showNetworkErrorDialog(activity);
				return;
			}
			// The price depends on the server's switch: pay again once it is there.
			useRight.setCallback(new ParamsCallback() {
				@Override
				public void onParamsReady() {
					pay(activity, request, payCallback);
				}
			});
			useRight.requestParams();
			return;
		}

		int cost = useRight.getPointCost(request);
		if (cost < 0) {
			// The server has switched point payment off.
			deliver(request, payCallback);
			return;
		}
		int points = getPointCount();
		if (points >= cost) {
			pointPrefs.edit().putInt("points", points - cost).commit();
			useRight.markUsed(request);
			refreshPoints(activity);
			deliver(request, payCallback);
		} else if (activity instanceof PointNoEnoughActivity) {
			earnPoints(activity);
		} else {
			Intent intent = new Intent(activity, PointNoEnoughActivity.class);
			activity.startActivity(intent);
		}
	}

	/**
	 * Points come from the offer wall. There is none in this app, so this only reads the balance
	 * again (or reports that the network is off).
	 */
	private void earnPoints(Activity activity) {
		if (!PushUtils.isNetworkAvailable(activity)) {
			DialogFactory.showNetworkErrorDialog(activity);
			return;
		}
		refreshPoints(activity);
	}

	private void deliver(PayRequest request, PayCallback payCallback) {
		if (payCallback != null) {
			payCallback.onPayResult(request);
		}
		if (callback != null && callback != payCallback) {
			callback.onPayResult(request);
		}
	}

	public void saveState(Bundle outState) {
		UseRightManager.getInstance(context).saveState(outState);
		outState.putString("pay_request_title", currentRequest.title);
		outState.putString("pay_request_image_path", currentRequest.imagePath);
		outState.putString("pay_request_guide_path", currentRequest.guidePath);
		outState.putString("pay_request_key", currentRequest.key);
		outState.putInt("pay_request_index", currentRequest.index);
		outState.putInt("pay_request_point_cost", currentRequest.pointCost);
		outState.putInt("pay_request_pay_type", currentRequest.payType);
	}

	public void restoreState(Activity activity, Bundle savedInstanceState) {
		if (savedInstanceState.getString("switcher_params_status") != null) {
			UseRightManager.getInstance(activity).restoreState(savedInstanceState);
		}
		PayRequest request = new PayRequest();
		request.title = savedInstanceState.getString("pay_request_title");
		request.imagePath = savedInstanceState.getString("pay_request_image_path");
		request.guidePath = savedInstanceState.getString("pay_request_guide_path");
		request.key = savedInstanceState.getString("pay_request_key");
		request.index = savedInstanceState.getInt("pay_request_index");
		request.pointCost = savedInstanceState.getInt("pay_request_point_cost");
		request.payType = savedInstanceState.getInt("pay_request_pay_type");
		currentRequest = request;
	}
}
