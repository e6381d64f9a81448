/*
 * Lets the user pick an unlock sound from a paged list that comes from the network or from local
 * resources. onCreate binds the views and listener helpers, copies the stored 'password_sound'
 * into KeyValueStore and registers a receiver that calls loadAssemblies when a broadcast carries
 * this screen's refresh key. loadAssemblies loads either an online first page or a one-time local
 * set, each through a callback class holding this activity, and loadNextPage requests further
 * pages. selectedIndex starts at -1 and drives setScreenSoundButton, which saves the chosen id and
 * applies the sound.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.DialogListener;
import com.lf.view.tools.settings.SettingsSoundLayout;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.AssemblyLoader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenSound;
import com.fentalix.screensaver.view.content.adapter.SettingsStore;
import com.fentalix.screensaver.view.content.adapter.VoiceItemAdapter;
import com.fentalix.screensaver.view.content.custom.editor.DefaultSoundProvider;
import com.fentalix.screensaver.view.content.custom.editor.KeyValueStore;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.LoadNextListView;

import java.util.ArrayList;

public class LockSoundActivity extends Activity {
	private SettingsSoundLayout soundLayout;
	/**
	 * loadNextPage recomputes this from the loaded count, and its request asks for pageIndex + 1.
	 */
	int pageIndex = 1;// 页码
	int pageSize = 20;// 资源个数
	boolean onlineMode = true;
	ImageView loadImage;
	LoadNextListView listView;
	VoiceItemAdapter adapter;
	View footerView;
	View loadingView;
	ImageView backImage;
	View netDisconnectView;
	AssemblyLoader assemblyLoader;
	TextView tagText;
	TextView failText;
	Button completeButton;
	/**
	 * loadNextPage sets this true to prevent overlapping page requests; setLoading always resets
	 * it to false, whatever its argument.
	 */
	boolean loading;
	/**
	 * Once true, loadAssemblies does nothing. It is set after a local load and by
	 * setOfflineLoaded, which stores true whatever its argument.
	 */
	boolean offlineLoaded;
	/**
	 * Must equal a broadcast's 'screen_web_socket_refresh_key' extra for the receiver to reload.
	 */
	String refreshKey = "lock_sound_voice_netdisconnect";
	private SettingsStore prefs;
	/**
	 * Used both as the list's column count and as the adapter's mode.
	 */
	int viewMode = 2;
	/**
	 * A value of 1 makes the next onResume reload once; requestReload always stores 1, whatever
	 * its argument.
	 */
	int reloadFlag;
	ArrayList assemblies;
	/**
	 * This type key is passed to every provider and downloader call on this screen.
	 */
	String assemblyType = "5";
	/**
	 * -1 means nothing chosen, so the complete action just finishes; index 0 is applied with the
	 * first-show flag set to true.
	 */
	int selectedIndex = -1;
	
	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		DataCollector.getInstance(this).recordOnceEvent("UnlockSound",
				"ShowUnlockSoundActicity_once");
		DataCollector.getInstance(this).recordEvent("UnlockSound",
				"ShowUnlockSoundActicity");
		Log.d("soundstats", "统计进入界面");
		// The intent's 'key' extra becomes the setting key of the sound mode layout below.
		final String string = this.getIntent().getStringExtra("key");
		this.setContentView(R.layout(this, "activity_lock_sound"));
		this.loadImage = (ImageView) this
				.findViewById(R.id(this, "lock_sound_load"));
		// The animation hangs on a pre-draw listener, so it starts when the image is first about
		// to draw, not here.
		this.startLoadAnimation(this.loadImage);
		this.prefs = new SettingsStore();
		KeyValueStore.getInstance().setValue(
				"password_sound",
				SettingsStore.getSetting(this,
						"password_sound"));
		this.backImage = (ImageView) this
				.findViewById(R.id(this, "lock_sound_back_imageview"));
		this.backImage.setOnClickListener((View.OnClickListener) new LockSoundClickListener(
				this));
		(this.listView = (LoadNextListView) this
				.findViewById(R.id(this, "lock_sound_voice"))).setItemRegionListener(new SoundItemClickListener(
				this));
		this.listView.setLoadMoreListener(new SoundExitCallback(this));
		this.listView.setColumns(this.viewMode);
		this.netDisconnectView = this.findViewById(R.id(this,
				"lock_sound_voice_netdisconnect"));
		(this.completeButton = (Button) this.findViewById(R.id(this,
				"lock_sound_complete")))
				.setOnClickListener((View.OnClickListener) new LockSoundClickListener(
						this));
		this.tagText = (TextView) this.findViewById(R.id(this,
				"lock_sound_voicetag"));
		this.assemblyLoader = new AssemblyLoader(this);
		(this.soundLayout = (SettingsSoundLayout) this.findViewById(R.id(this,
				"lock_sound_mode_group"))).setOnSettingChangeListener(new SettingChangeListener(this));
		this.soundLayout.setSettingKey(string);
		final IntentFilter intentFilter = new IntentFilter(
				"screen_web_not_refresh");
		this.registerReceiver(this.refreshReceiver, intentFilter);
	}
	
	private void startLoadAnimation(final ImageView imageView) {
		imageView.getViewTreeObserver().addOnPreDrawListener(
				new AnimationStartListener(this, imageView));
	}
	
	/**
	 * Stores the flag under 'screen_unlock_voice' in the shared settings store, then passes the
	 * assembly, cast to ScreenSound, to setSound with a callback that keeps the assembly.
	 */
	private void applySound(final ScreenAssembly assembly,
			final boolean firsShow) {
		com.lf.view.tools.settings.SettingsStore.getInstance(
				(Context)this)
				.putBoolean("screen_unlock_voice", firsShow);
		SoundFavoriteCallback favoriteCallback = new SoundFavoriteCallback(this, assembly);
		AssemblyDownloader.getInstance().setSound((Context) this,
				(ScreenSound) assembly, favoriteCallback);
	}
	
	/**
	 * When online, the footer is inflated and added only while footerView is null and is reused
	 * afterwards. It is then hidden and its progress image gets the load animation. When offline,
	 * hideFooter removes it.
	 */
	private void showFooter(final boolean online) {
		if (online) {
			final ListView listView = this.listView;
			if (this.footerView == null) {
				this.footerView = LayoutInflater.from(this)
						.inflate(R.layout(this, "layout_footerview"), null);
				this.loadingView = this.footerView.findViewById(R.id(this,
						"footview_layout_loading"));
				(this.failText = (TextView) this.footerView
						.findViewById(R.id(this, "footview_load_fail")))
						.setOnClickListener((View.OnClickListener) new LockSoundClickListener(
								this));
				listView.addFooterView(this.footerView);
			}
			// The footer stays hidden until loadNextPage or loadErr shows it.
			this.footerView.setVisibility(View.GONE);
			this.startLoadAnimation((ImageView) this.footerView
					.findViewById(R.id(this, "footerview_pro")));
		} else {
			this.hideFooter();
		}
	}
	
	/**
	 * When online, the adapter first shows whatever getSounds already holds for the type, and then
	 * page 1 is requested. When offline, the local sounds are shown and loadLocal fills them.
	 * After an offline load, offlineLoaded blocks every later call, including one made once the
	 * network is back.
	 */
	final void loadAssemblies() {
		if (!this.offlineLoaded) {
			if (NetWorkManager.getInstance((Context) this)
					.isNetworkConnected()) {
				this.onlineMode = true;
				this.showLoadingState();
				this.showFooter(this.onlineMode);
				this.assemblies = DefaultSoundProvider.getInstance((Context) this)
						.getSounds(this.assemblyType);
				this.adapter = new VoiceItemAdapter(
						(Context) this, this.assemblies, this.viewMode);
				this.listView.setAdapter(this.adapter);
				final DownloadStatusCallback downloadStatusCallback = new DownloadStatusCallback(
						this);
				AssemblyDownloader.getInstance().loadPage(
						(Context) this, this.assemblyType, 1,
						this.pageSize, downloadStatusCallback);
			} else {
				this.showLoadingState();
				// onlineMode is cleared before showFooter, so that call takes its removal branch.
				this.onlineMode = false;
				this.assemblies = DefaultSoundProvider.getInstance((Context) this)
						.getLocalSounds(this.assemblyType);
				this.adapter = new VoiceItemAdapter(
						(Context) this, this.assemblies, this.viewMode);
				this.listView.setAdapter(this.adapter);
				this.showFooter(this.onlineMode);
				final ResourceLoadCallback resourceLoadCallback = new ResourceLoadCallback(
						this);
				AssemblyDownloader.getInstance().loadLocal(this.assemblyType,
						(Context) this, resourceLoadCallback);
				this.offlineLoaded = true;
			}
		}
	}
	
	/**
	 * Hides the list and the disconnect view behind the loading image; showLoadedList reverses the
	 * image and the list.
	 */
	private void showLoadingState() {
		this.netDisconnectView.setVisibility(View.GONE);
		this.loadImage.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
	}
	
	/**
	 * Also turns off onlineMode, which stops loadNextPage. footerView is nulled so the next online
	 * showFooter inflates and adds a fresh footer.
	 */
	protected final void hideFooter() {
		if (this.onlineMode) {
			this.onlineMode = false;
		}
		if (this.footerView != null) {
			this.listView.removeFooterView(this.footerView);
			this.footerView = null;
		}
	}
	
	/**
	 * Swaps the footer spinner for the retry text. It relies on footerView, failText and
	 * loadingView having been created by an online showFooter.
	 */
	public void loadErr() {
		if (this.listView != null && this.adapter != null) {
			this.footerView.setVisibility(View.VISIBLE);
			this.failText.setVisibility(View.VISIBLE);
			this.loadingView.setVisibility(View.GONE);
		}
	}

	void requestReload(final int flag) {
		this.reloadFlag = 1;
	}

	void downloadAssembly(final ScreenAssembly assembly) {
		final SoundDownloadCallback downloadListener = new SoundDownloadCallback(this, assembly);
		AssemblyDownloader.getInstance().download((Context) this, assembly, downloadListener);
	}

	void setOfflineLoaded(final boolean loaded) {
		this.offlineLoaded = true;
	}

	// 未在加载时开始加载，加载中再次调用则停止
	void togglePreview(final ScreenAssembly assembly) {
		final SoundRetryCallback soundLoadListener = new SoundRetryCallback(this);
		if (!this.assemblyLoader.isReady()) {
			this.assemblyLoader.loadAssembly((Context) this, assembly, soundLoadListener);
		} else {
			this.assemblyLoader.release();
		}
	}

	/**
	 * Shows the disconnect view and hides the list whatever the argument.
	 */
	void showNetDisconnect(final boolean disconnected) {
		this.netDisconnectView.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.GONE);
	}

	void setLoading(final boolean value) {
		this.loading = false;
	}

	void loadNextPage() {
		// Skipped while a page request is pending or when onlineMode is false.
		if (!this.loading && this.onlineMode) {
			this.footerView.setVisibility(View.VISIBLE);
			this.loadingView.setVisibility(View.VISIBLE);
			this.failText.setVisibility(View.GONE);
			this.loading = true;
			// 已加载的资源数决定当前页码
			this.pageIndex = DefaultSoundProvider.getInstance((Context) this)
					.getSounds(this.assemblyType).size() / this.pageSize;
			final ArrayList list = DefaultSoundProvider.getInstance((Context) this)
					.getSounds(this.assemblyType);
			// The list and its size at request time go to ResourcePagingCallback, so the callback
			// can tell how much the page added.
			final int size = list.size();
			final ResourcePagingCallback nextPageLoadListener = new ResourcePagingCallback(
					this, list, size);
			AssemblyDownloader.getInstance().loadPage((Context) this,
					this.assemblyType, this.pageIndex + 1, this.pageSize,
					nextPageLoadListener);
		}
	}

	void showVoiceList() {
		this.tagText.setVisibility(View.VISIBLE);
		this.listView.setVisibility(View.VISIBLE);
	}

	void hideVoiceList() {
		this.tagText.setVisibility(View.GONE);
		this.listView.setVisibility(View.GONE);
	}

	void showLoadedList() {
		this.loadImage.setVisibility(View.GONE);
		this.listView.setVisibility(View.VISIBLE);
	}

	void hideFooterView() {
		this.footerView.setVisibility(View.GONE);
	}

	void showNoResourceToast() {
		new ToastHelper().showToast(this, this.getResources().getString(
				R.string(this, "toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
	}
	
	private BroadcastReceiver refreshReceiver = (BroadcastReceiver) new BroadcastReceiver() {
		public void onReceive(final Context context, final Intent intent) {
			if ((intent.getStringExtra("screen_web_socket_refresh_key") != null)
					&& intent.getStringExtra("screen_web_socket_refresh_key")
							.equals(LockSoundActivity.this.refreshKey)) {
				LockSoundActivity.this.loadAssemblies();
			}
		}
	};

	DialogListener loadListener = new DialogClickListener(this);
	
	@Override
	protected void onDestroy() {
		if (this.refreshReceiver != null) {
			this.unregisterReceiver(this.refreshReceiver);
		}
		// The loader is released only when isReady is true, the same state in which togglePreview
		// releases it.
		if (this.assemblyLoader != null && this.assemblyLoader.isReady()) {
			this.assemblyLoader.release();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// The flag is cleared after the reload, so each requestReload causes at most one reload.
		if (this.reloadFlag == 1) {
			this.loadAssemblies();
			this.reloadFlag = 0;
		}
		super.onResume();
	}
	
	/**
	 * With no selection the screen just closes. Otherwise the chosen id is saved as
	 * 'password_sound'. Index 0 is applied with the flag true; any other item is applied with the
	 * flag false, and only when its status is "downloaded". This method does not finish the
	 * activity on those paths.
	 */
	public void setScreenSoundButton() {
		if (this.selectedIndex == -1) {
			this.finish();
			return;
		}
		final ScreenAssembly screenAssembly = (ScreenAssembly) this.adapter
				.getItem(this.selectedIndex);
		if (screenAssembly != null) {
			SettingsStore.putSetting(this,
					"password_sound", screenAssembly.getId());
			DataCollector.getInstance(this).recordOnceEvent("UnlockSound",
					"ChangeUnlockSound_once");
			DataCollector.getInstance(this).recordEvent("UnlockSound",
					"ChangeUnlockSound");
			Log.d("soundstats", "修改铃音统计");
			if (this.selectedIndex == 0) {
				this.applySound(screenAssembly, true);
			}
			 else if (screenAssembly.getDownloadStatus().equals("downloaded")) {
				this.applySound(screenAssembly, false);
			}
		}
	}
}
