/*
 * Fetches on/off switch parameters from a server through DownloadManager, keeps them in a
 * SwitcherParams object, and decides whether a PayRequest may be used. requestParams starts a
 * download only in the NEVER_GOT or GET_FAILED state and only when the network is up.
 * onDownloadOver then replaces the params and calls onParamsLoaded, which sets HAVE_GOT and fires
 * the callback stored by setCallback once. Per-feature rights are booleans in the "ad_use_right"
 * preferences, keyed by key plus index: markUsed writes them and canUse reads them. saveState and
 * restoreState copy the status and three params fields through a Bundle.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.EntryParser;
import com.fentalix.controler.tools.entry.EntryUtils;
import com.fentalix.controler.tools.entry.blacklist.LocalBlacklist;
import com.fentalix.controler.tools.entry.match.Entry;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 使用权管理，负责从服务器获取开关参数，并记录各功能的使用权。
 * 
 */
public final class UseRightManager implements DownloadListener {

	/** 保存开关状态的字段 */
	private SwitcherParams params;

	/** 获得参数后调用的回调 */
	private ParamsCallback callback;

	/** 上下文变量 */
	private Context context;

	/** 存放使用权的信息 */
	private SharedPreferences prefs;

	/**
	 * Created on the first getInstance call; later calls return the same object and ignore their
	 * context argument.
	 */
	private static UseRightManager instance = null;

	/**
	 * Starts as NEVER_GOT, so the first requestParams call starts a download.
	 */
	private GettingStatus status = GettingStatus.NEVER_GOT;

	public static UseRightManager getInstance(Context context) {
		if (instance == null) {
			instance = new UseRightManager(context);
		}
		return instance;
	}

	/**
	 * Sets HAVE_GOT and logs the values. When notify is true, it calls a pending callback and then
	 * drops it, so each callback fires at most once. enableSwitcher and disableSwitcher pass
	 * false, which leaves the callback waiting for server data.
	 */
	private void onParamsLoaded(boolean notify) {
		status = GettingStatus.HAVE_GOT;

		PushUtils.logClassTag(this, "da开关刷新");
		PushUtils.logClassTag(this, "jfq = " + params.offersSwitcher);
		PushUtils.logClassTag(this, "jfs = " + params.spendPointCount);

		if (callback != null && notify) {
			callback.onParamsReady();
			callback = null;
		}
	}

	/**
	 * 初始化存储和默认参数
	 * 
	 * @param context
	 */
	private UseRightManager(Context context) {
		// Keeps the application context, so the singleton holds no Activity.
		this.context = context.getApplicationContext();
		// Mode 0 is Context.MODE_PRIVATE.
		prefs = context.getSharedPreferences("ad_use_right", 0);
		params = new SwitcherParams();
	}

	public void saveState(Bundle savedInstanceState) {
		// The status is stored by enum name so that restoreState can turn it back with valueOf;
		// the four keys must match the ones read there.
		savedInstanceState.putString("switcher_params_status", status.toString());
		savedInstanceState.putInt("switcher_params_spend_point_count", params.spendPointCount);
		savedInstanceState.putInt("switcher_params_offers_switcher", params.offersSwitcher);
		savedInstanceState.putInt("switcher_params_level_limit", params.levelLimit);
	}

	/**
	 * 设置好回调，等什么时候获得了参数，再调用回调
	 * 
	 * @param callback
	 */
	protected void setCallback(ParamsCallback callback) {
		if (callback == null) {
			return;
		}

		// A null argument is ignored, so it never clears a callback that is already waiting.
		this.callback = callback;
	}

	/**
	 * 服务器没有返回开关配置时为 true
	 * 
	 * @return 开关参数中的解锁标志
	 */
	public boolean isUnlocked() {
		// Set to true only in onDownloadOver, when a -3 response parses to no entries.
		return params.unlocked;
	}

	/**
	 * 判断是否已经获得使用权
	 * 
	 * @param request
	 *            指定要请求的模块
	 * 
	 * @return true-可以使用该功能
	 */
	public boolean canUse(PayRequest request) {
		// 用户是VIP，可以使用
		if (prefs.getBoolean("vip0", false)) {
			// "vip0" is the key markUsed writes for a request with key "vip" and index 0, so
			// marking such a request unlocks every feature.
			PushUtils.logClassTag(this, "用户是vip，已经获得了所有使用权");
			return true;
		}

		// 在缓存中匹配到，已经支付解锁
		if (prefs.getBoolean(request.key + request.index, false)) {
			// The key joins key and index, e.g. key "theme" with index 3 gives "theme3", the same
			// string markUsed stores.
			PushUtils.logClassTag(this, "用户已经获取了该功能的使用权限");
			return true;
		}

		// 本地黑名单中的手机可以直接使用
		if (LocalBlacklist.isLocalBlacklisted()) {
			PushUtils.logClassTag(this, "本手机是本地黑名单，可以使用该功能");
			return true;
		}

		// Reached only when the VIP flag, the stored right and the local blacklist all fail.
		return false;
	}

	/**
	 * 从 Bundle 恢复开关参数
	 * 
	 * @param savedInstanceState
	 */
	public void restoreState(Bundle savedInstanceState) {
		// Needs a Bundle written by saveState; a missing status key gives null, which Enum.valueOf
		// rejects with an exception.
		status = GettingStatus.valueOf(savedInstanceState.getString("switcher_params_status"));
		params.spendPointCount = savedInstanceState.getInt("switcher_params_spend_point_count");
		params.offersSwitcher = savedInstanceState.getInt("switcher_params_offers_switcher");
		params.levelLimit = savedInstanceState.getInt("switcher_params_level_limit");
	}

	/**
	 * 开关是否打开
	 */
	public boolean isSwitcherOn() {
		// The local blacklist overrides any server value; only an offersSwitcher of exactly 1
		// counts as on.
		if (LocalBlacklist.isLocalBlacklisted()) {
			return false;
		}

		if (params.offersSwitcher == 1) {
			return true;
		}
		return false;
	}

	/**
	 * 判断开关是否没开，或者还没有达到关数或启动次数的限制
	 * 
	 * @param request 当前请求的功能
	 * 
	 * @return true-开关没开或未到达限制，false-已到达限制
	 */
	protected boolean isLimitReached(PayRequest request) {
		if (!isSwitcherOn()) {
			PushUtils.logClassTag(this, "流量交换开关没开");
			return true;
		}

		// Any index other than -1 makes flag true and the method returns false. For index -1 it
		// compares 0 with levelLimit: levelLimit 1 gives false, so the method returns true, while
		// levelLimit 0 gives true, so it returns false.
		boolean flag = (request.index != -1) || (request.index + 1 >= params.levelLimit);

		if (flag) {
			return false;
		} else {
			PushUtils.logClassTag(this, "没有达到关数或者启动次数的限制");
			return true;
		}
	}

	/**
	 * 该功能需要消耗多少积分
	 * <p>开关没开时返回 -1
	 * 
	 * @param request
	 *            功能的信息
	 */
	public int getPointCost(PayRequest request) {
		if (!isSwitcherOn()) {
			return -1;
		}
		// The server multiplier times the request's own cost, e.g. spendPointCount 2 and pointCost
		// 30 give 60.
		return params.spendPointCount * request.pointCost;
	}

	/** 开启开关 */
	public void enableSwitcher() {
		// Marks the params as loaded without notifying, so a later requestParams skips the
		// download and replays onParamsLoaded(true).
		params.offersSwitcher = 1;
		params.spendPointCount = 1;
		onParamsLoaded(false);
	}

	/** 关闭开关 */
	public void disableSwitcher() {
		params.offersSwitcher = 0;
		params.spendPointCount = -1;
		onParamsLoaded(false);
	}

	/**
	 * 记录该功能已经获得使用权
	 * 
	 * @param request
	 */
	public void markUsed(PayRequest request) {
		// commit writes synchronously, so a canUse call right after this sees the new right.
		prefs.edit().putBoolean(request.key + request.index, true).commit();
	}

	/**
	 * 从服务器请求参数
	 */
	protected void requestParams() {
		// A call in the GETTING state does nothing, so repeated calls during a download start no
		// second task.
		if (GettingStatus.NEVER_GOT == status || GettingStatus.GET_FAILED == status) {
			if (!PushUtils.isNetworkAvailable(context)) {
				// Returns with the status unchanged, so a later call can try again.
				Log.e("ww-ad", this.getClass().getSimpleName() + "--" + "手机网络没开");
				return;
			}
			// Set before createTask so that calls made while the download runs fall through both
			// branches.
			status = GettingStatus.GETTING;
			DownloadRequest drequest = new DownloadRequest();
			// onDownloadOver matches this tag to ignore other downloads that reach this listener.
			drequest.tag = "switcher_params";
			drequest.cacheable = true;
			drequest.url = EntryUtils.resolveUri(context, "28").toString();

			PushUtils.logClassTag(this, "从服务器获取配置参数，网址如下：");
			PushUtils.logClassTag(this, drequest.url);
			DownloadManager.getInstance(context).createTask(drequest, this);
		} else if (GettingStatus.HAVE_GOT == status) {
			// 之前已经成功获得了参数，刷新
			onParamsLoaded(true);
		}
	}

	protected GettingStatus getStatus() {
		return status;
	}

	@Override
	public void onDownloadOver(int statusCode, DownloadRequest request, InputStream is) {
		// Other downloads can report to this listener; only the switcher_params task is handled.
		if (!"switcher_params".equals(request.tag)) {
			return;
		}

		// Only status code -3 leads to parsing the body; any other code goes to the fallback
		// branch below.
		if (statusCode == -3) {
			ArrayList<Entry> entries = EntryParser.parseEntries(context, is, "");
			if (entries != null && entries.size() > 0) {
				// Only the first entry is read. Integer.parseInt throws NumberFormatException if
				// the Point or LevelLimit extra is missing or not numeric.
				Entry entry = entries.get(0);
				entry.getIntent();
				SwitcherParams temp = new SwitcherParams();
				temp.spendPointCount = Integer.parseInt(entry.getIntent().getStringExtra("Point"));
				temp.offersSwitcher = entry.getStatus();
				temp.levelLimit = Integer.parseInt(entry.getIntent().getStringExtra("LevelLimit"));
				// Filled in a fresh object and then swapped in, so readers never see a mix of old
				// and new fields.
				params = temp;
				onParamsLoaded(true);
			} else {
				// A null or empty result turns the switcher off and sets unlocked, with multiplier
				// 1 and level limit 1.
				SwitcherParams temp = new SwitcherParams();
				temp.spendPointCount = 1;
				temp.offersSwitcher = 0;
				temp.levelLimit = 1;
				temp.unlocked = true;
				params = temp;
				onParamsLoaded(true);
			}
		} else {
			// For other codes the switcher is on unless the phone is on the local blacklist, with
			// multiplier 1 and level limit 1.
			boolean flag = !LocalBlacklist.isLocalBlacklisted();
			SwitcherParams temp = new SwitcherParams();
			temp.spendPointCount = 1;
			temp.offersSwitcher = flag ? 1 : 0;
			temp.levelLimit = 1;
			params = temp;
			onParamsLoaded(true);
		}
	}

	/**
	 * The remaining listener events are not used; only completion matters.
	 */
	@Override
	public void onDownloadRefresh(DownloadRequest request, int count) {
	}

	@Override
	public void onDownloadPause(DownloadRequest request) {
	}

	@Override
	public void onDownloadStart(DownloadRequest request) {
	}
}
