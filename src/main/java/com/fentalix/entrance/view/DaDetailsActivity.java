package com.fentalix.entrance.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadScheduler;
import com.lf.controler.tools.download.MultiFunDownload;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.DialogManager;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdHandle;
import com.fentalix.tool.R;

import java.io.File;
import java.util.HashMap;

/**
 * 广告详情: the ad named by the extra ad_id (entry_id names the entry it came from). It loads
 * the ad, shows it with AdActivityView and downloads its app when the download text is tapped.
 */
public class DaDetailsActivity extends Activity {
	Context context;
	AdData adData;
	Handler handler;
	/** Cleared when the screen goes; the handler then drops its messages. */
	boolean active;
	boolean isWifi;
	boolean isLargeFile;
	AdView adView;
	TextView downloadText;
	ProgressBar progressBar;
	String moduleName;
	MultiFunDownload downloadController;
	private SharedPreferences prefs;
	private final NoNetDialogListener dialogListener = new NoNetDialogListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		active = true;
		handler = new DetailHandler(this);
		moduleName = getString(R.string(this, "module_ggtj"));
		isWifi = NetWorkManager.getInstance(this).getNetworkType() == 2;

		LinearLayout loadingLayout = new LinearLayout(this);
		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.addView(new ProgressBar(this));
		setContentView(loadingLayout);

		String adId = getIntent().getStringExtra("ad_id");
		if (isFirstRecord(this, "open" + adId)) {
			DataCollector.getInstance(this).recordEvent(moduleName, adId, "open");
		}
		new AdHandle(this).loadAd(adId, new AdResultListener(this));
	}

	/**
	 * Ties the loaded ad to the view on screen: the download text starts or pauses the download of
	 * its app, and the close button finishes the screen.
	 */
	final void bindAdData(AdData data) {
		View root = adView.getView();
		progressBar = (ProgressBar) root.findViewById(R.id(this, "ad_progressbar"));
		View close = root.findViewById(R.id(this, "das_dialog_close"));
		if (close != null) {
			close.setOnClickListener(new FinishClickListener(this));
		}
		String size = data.getSize();
		isLargeFile = size != null && size.endsWith("MB") && Float.parseFloat(size.substring(0, size.length() - 2)) > 10.0f;

		String url = data.getDownloadUrl();
		if (url == null) {
			downloadText.setText("");
			root.findViewById(R.id(this, "ad_bottom")).setVisibility(View.GONE);
			return;
		}
		downloadController = DownloadScheduler.getInstance(this).getDownload(url);
		downloadController.setPackageName(data.getPackageName());
		downloadController.setSavePath(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
				+ File.separator + PushUtils.md5(url) + ".apk");
		downloadController.setAutoInstall(true);
		downloadController.setListener(new DaDetailsDownloadListener(this));
		downloadText.setOnClickListener(new DaDetailsClickListener(this));
		if (downloadController.isRunning()) {
			downloadText.setText("下载中...");
		} else if (isWifi) {
			downloadText.setText("开始体验>>");
		} else {
			downloadText.setText("开始下载>>");
		}
	}

	final void showNoNetDialog(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout(context, "layout_dialog"), null);
		HashMap<Integer, String> textList = new HashMap<Integer, String>();
		textList.put(R.id(context, "dialog_title"), getString(R.string(context, "network_connections_check")));
		textList.put(R.id(context, "dialog_messege"), getString(R.string(context, "network_connections_err")));
		textList.put(R.id(context, "dailog_firstbtn"), getString(R.string(context, "network_connections_settings")));
		textList.put(R.id(context, "dailog_secondbtn"), getString(R.string(context, "network_connections_canel")));
		DialogManager.getInstance().showDialog(this, view, textList, "daDetail_no_net_dialog", dialogListener);
	}

	/**
	 * True only the first time a key is asked for; statistics are counted once per key.
	 */
	final boolean isFirstRecord(Context context, String key) {
		if (prefs == null) {
			prefs = context.getSharedPreferences("data_collect", Activity.MODE_PRIVATE);
		}
		if (prefs.getBoolean(key, false)) {
			return false;
		}
		prefs.edit().putBoolean(key, true).commit();
		return true;
	}

	@Override
	protected void onDestroy() {
		active = false;
		if (adView != null) {
			adView.release();
		}
		DialogManager.getInstance().dismissDialog("daDetail_no_net_dialog");
		super.onDestroy();
	}
}
