/*
 * Shows a paged, three-column list of password-lock skins for group "4" and applies the one the
 * user picks. loadSkinList chooses the source: when online it takes the cache's online list and
 * requests page 1 of 12 if that list is empty; when offline it takes local assemblies and turns
 * paging off. loadNextPage, loadErr and the footer views share currentPage, canLoadMore and
 * loadingMore to page in more items and show failures. The package-visible fields and methods are
 * shared with helper listeners and callbacks that are built with this activity, and a matching
 * broadcast reloads the list.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.lf.tools.datacollect.DataCollector;
import com.lf.view.tools.DialogListener;
import com.lf.view.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ScreenMainResourceCenter;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.PasswordSkinManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.BackgroundAdapter;
import com.fentalix.screensaver.view.content.desktop.DataCache;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.screensaver.view.tools.PartPreviewManager;
import com.fentalix.view.tools.view.LoadNextListView;

import java.util.ArrayList;

public class PasswordSkinActivity extends Activity {
    public static final String TAG         = "abcceshi";

    ImageView                  backButton;

    LoadNextListView           listView;

    BackgroundAdapter          skinAdapter;

    com.fentalix.screensaver.view.content.adapter.SettingsStore             previewAdapter;

    View                       footerView;

    Button                     completeButton;

    /**
     * Set to true by loadNextPage, and while it stays true further page requests are ignored, so
     * two requests never overlap.
     */
    boolean                    loadingMore = false;

    View                       footerLoadingView;

    TextView                   footerFailView;

    ImageView                  footerProgress;

    /**
     * 当前页面没有更多的内容 true 代表有 false代表 没有
     */
    boolean                    canLoadMore = true;

    ScreenAssembly             skinAssembly;

    private Dialog             progressDialog;

    /**
     * Passed to every BackgroundAdapter that loadSkinList builds.
     */
    int                        columnCount = 3;

    /**
     * Key for the cache, the downloader and the footer logic. The DataCache checks use the literal
     * "4", which must stay equal to this value.
     */
    String                     skinGroup   = "4";

    View                       netDisconnectView;

    View                       loadingView;

    String                     refreshKey;

    /**
     * Number of the last page requested, counting from 1, with pages of 12 items.
     */
    int                        currentPage = 1;

    /**
     * Setting it to 1 makes the next onResume reload the list and reset it to 0.
     */
    int                        needRefresh = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy. It reloads only when the extra equals
     * refreshKey, and the null check keeps a broadcast without the extra from throwing.
     */
    private BroadcastReceiver  refreshReceiver       = new BroadcastReceiver() {

                                                         @Override
                                                         public void onReceive(
                                                                 Context context,
                                                                 Intent intent) {
                                                             if (intent
                                                                     .getStringExtra("screen_web_socket_refresh_key") != null
                                                                     && intent
                                                                             .getStringExtra(
                                                                                     "screen_web_socket_refresh_key")
                                                                             .equals(refreshKey)) {
                                                                 loadSkinList();
                                                             }
                                                         }
                                                     };

    DialogListener             loadListener     = new PasswordDialogListener(
                                                        this);

    /**
     * Marks group "4" as finished in DataCache, so a later online loadSkinList with cached items
     * turns paging off and drops the footer.
     */
    protected static void clearSkinCache() {
        DataCache.getInstance().markFinished("4");
    }

    /**
     * With true, it inflates the title and message layouts and shows a new dialog, which it stores
     * in progressDialog. With false, it dismisses the stored dialog if one exists.
     */
    final void showLoading(boolean visible) {
        if (visible) {
            LayoutInflater li = LayoutInflater.from(this);
            View view = li.inflate(com.fentalix.tool.R.layout(this, "layout_wait_title"), null);
            li = LayoutInflater.from(this);
            LinearLayout layout = (LinearLayout) li.inflate(
                    com.fentalix.tool.R.layout(this, "layout_wait_message"), null);
            final ImageView progressView = (ImageView) layout
                    .findViewById(com.fentalix.tool.R.id(this, "wait_message_progress"));
            progressView.getViewTreeObserver().addOnPreDrawListener(
                    new AnimationStartListener(this, progressView));
            progressDialog = DialogBuilder.createDialog(this, view, layout);
            progressDialog.show();
        } else {
            if (progressDialog != null)
                progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds the adapter from the cache each time it is called. Online with cached items, it
     * shows the list and either ends paging (group finished) or derives currentPage from the item
     * count. Online with an empty cache, it asks for page 1. Offline with nothing local, it shows
     * the loading state and loads local assemblies.
     */
    final void loadSkinList() {
        NetWorkManager manager = NetWorkManager.getInstance(this);
        if (manager.isNetworkConnected()) {
            Log.d(TAG, "initWebResource");
            // Online loads start with paging re-enabled, which undoes the false set by an earlier
            // offline load or a finished group.
            canLoadMore = true;
            showLoadingState();

            // 加入footerview
            if (footerView == null) {
                LayoutInflater li = LayoutInflater.from(this);
                footerView = li.inflate(com.fentalix.tool.R.layout(this, "layout_footerview"), null);
                footerLoadingView = footerView
                        .findViewById(com.fentalix.tool.R.id(this, "footview_layout_loading"));
                footerFailView = (TextView) footerView
                        .findViewById(com.fentalix.tool.R.id(this, "footview_load_fail"));
                footerFailView
                        .setOnClickListener(new PasswordSkinClickListener(this));
                footerProgress = (ImageView) footerView
                        .findViewById(com.fentalix.tool.R.id(this, "footerview_pro"));
                footerProgress.getViewTreeObserver().addOnPreDrawListener(
                        new PasswordButtonAnimator(this));

            }
            // Removing before adding keeps one footer attached even when the list is reloaded more
            // than once.
            removeFooter();
            listView.addFooterView(footerView);
            // The footer is attached but hidden until loadNextPage or loadErr shows it.
            footerView.setVisibility(View.GONE);

            AssemblyDownloader downloader = AssemblyDownloader.getInstance();

            String group = skinGroup;
            ArrayList<ScreenAssembly> assemblies = AssemblyCache.getInstance()
                    .getOnlineAssemblies(group);

            skinAdapter = new BackgroundAdapter(this, assemblies, null,
                    columnCount);
            listView.setAdapter(skinAdapter);
            Log.d(TAG, "设置数据");
            if (assemblies.size() > 0) {
                showListView();
                // 如果曾经把数据加载完毕 移除footer
                if (DataCache.getInstance().isFinished("4")) {
                    canLoadMore = false;
                    refreshAdapter();
                    removeFooter();
                } else {
                    // 当前页数 应该为 总共个数 除以12
                    currentPage = assemblies.size() / 12;
                    skinAdapter.notifyDataSetChanged();
                }
            } else {
                // 加载数据 准备
                PasswordDownloadCallback downCallBack = new PasswordDownloadCallback(
                        this, assemblies);
                // The first request always asks for page 1 with 12 items, and currentPage is left
                // unchanged.
                downloader
                        .loadPage(this, skinGroup, 1, 12, downCallBack);
            }
        } else {
            // Offline there is no paging, so loadNextPage does nothing until an online reload.
            canLoadMore = false;

            AssemblyDownloader downloader = AssemblyDownloader.getInstance();
            String group = skinGroup;
            final ArrayList<ScreenAssembly> assemblies = AssemblyCache
                    .getInstance().getLocalAssemblies(group);
            skinAdapter = new BackgroundAdapter(this, assemblies, null,
                    columnCount);
            listView.setAdapter(skinAdapter);
            // An empty local list shows the loading view while loadLocal runs. Otherwise the
            // adapter is refreshed and the footer removed.
            if (assemblies.size() == 0) {
                showLoadingState();
                PasswordLocalCallback callBack = new PasswordLocalCallback(this,
                        assemblies);
                downloader.loadLocal(skinGroup, this, callBack);
            } else {
                refreshAdapter();
                removeFooter();
            }
        }
    }

    /**
     * Hides the disconnect view and the list and shows the loading view. A new pre-draw listener
     * is added on every call.
     */
    private void showLoadingState() {
        netDisconnectView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        loadingView.getViewTreeObserver().addOnPreDrawListener(
                new PasswordHeaderAnimator(this));
    }

    /**
     * 加载下一页, 正在加载或没有更多内容时不做处理
     */
    void loadNextPage() {
        // Does nothing while a page is loading or after paging has ended.
        if (!loadingMore && canLoadMore) {
            Log.d(TAG, "加载下一页");
            footerView.setVisibility(View.VISIBLE);
            footerLoadingView.setVisibility(View.VISIBLE);
            footerFailView.setVisibility(View.GONE);
            loadingMore = true;
            // Incremented before the request; loadErr decrements it on failure, so a retry asks
            // for the same page.
            currentPage++;
            AssemblyDownloader downloader = AssemblyDownloader.getInstance();
            String group = skinGroup;
            ArrayList<ScreenAssembly> assemblies = AssemblyCache.getInstance()
                    .getOnlineAssemblies(group);
            int size = assemblies.size();
            PasswordRetryCallback nextPageCallback = new PasswordRetryCallback(this,
                    assemblies, size);
            downloader.loadPage(this, skinGroup, currentPage, 12,
                    nextPageCallback);
        }
    }

    /**
     * The loading view's background must be an AnimationDrawable, or the cast throws.
     */
    final void showListView() {
        loadingView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        ((AnimationDrawable) loadingView.getBackground()).stop();
    }

    final void refreshAdapter() {
        if (listView != null && skinAdapter != null) {
            skinAdapter.notifyDataSetChanged();
        }
    }

    /**
     * skinAssembly must be non-null here, because the log line after the call dereferences it.
     */
    void unzipSkin() {
        Log.d(TAG, "解压...");
        ResultHandler resultHandler = new ResultHandler(this);
        PasswordSkinCallback unzipCallback = new PasswordSkinCallback(this, resultHandler);
        AssemblyDownloader.getInstance().compressSkin(this, skinAssembly,
                unzipCallback);
        Log.d(TAG, "准备解压显示的名字--->" + skinAssembly.getResourcePath());
    }

    /**
     * Checks for null, so it is safe to call before the footer or the list exists.
     */
    protected final void removeFooter() {
        if (footerView != null && listView != null)
            listView.removeFooterView(footerView);
    }

    /**
     * Installs skinAssembly through ScreenMainResourceCenter before releasing the cached managers.
     */
    public void choosePasswordSkinDone() {
        new ScreenMainResourceCenter(this).installAssembly(this,
                skinAssembly, false);
        // The skin and the key previews held so far are read again from the installed skin.
        PasswordSkinManager.getInstance(getApplicationContext()).release();
        PartPreviewManager.release();
        String group = SettingsStore.getInstance(this).getString(
                "lock_password_group");
        SettingsStore.getInstance(this).putString(
                "lock_password_group", group);
    }

    /**
     * With no skin selected, the activity just closes. Otherwise it records two analytics events,
     * shows the progress dialog and starts the download with a DownloadCallback.
     */
    public void downLoadAndSetSkin() {
        if (skinAssembly == null) {
            finish();
        } else {
            DataCollector.getInstance(this).recordEvent(
                    "PasswordSkin", "ChangePasswordSkin_once");
            DataCollector.getInstance(this).recordEvent("PasswordSkin",
                    "ChangePasswordSkin");

            showLoading(true);
            DownloadCallback callback = new DownloadCallback(this);
            AssemblyDownloader.getInstance().download(this,
                    skinAssembly, callback);
        }
    }

    /**
     * Acts only when an adapter exists and the online list is non-empty. It then shows the failure
     * text in place of the spinner and steps currentPage back; for example, a failed page 3
     * returns to 2 so the next request asks for 3 again.
     */
    public void loadErr() {
        if (listView != null && skinAdapter != null) {
            AssemblyDownloader downloader = AssemblyDownloader.getInstance();
            String group = skinGroup;
            ArrayList<ScreenAssembly> assemblies = AssemblyCache.getInstance()
                    .getOnlineAssemblies(group);
            if (assemblies.size() != 0) {
                footerView.setVisibility(View.VISIBLE);
                footerFailView.setVisibility(View.VISIBLE);
                footerLoadingView.setVisibility(View.GONE);
                currentPage--;
            }
        }
    }

    /**
     * The views and refreshKey are set before the receiver is registered and before loadSkinList,
     * which uses the list, loading and disconnect views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fentalix.tool.R.layout(this, "edit_show_skin_choice"));

        backButton = (ImageView) findViewById(com.fentalix.tool.R.id(this,
                "passwordskin_choice_back"));
        backButton.setOnClickListener(new PasswordSkinClickListener(this));
        completeButton = (Button) findViewById(com.fentalix.tool.R.id(this, "passwordskin_choice_complete"));
        completeButton.setOnClickListener(new PasswordSkinClickListener(this));

        netDisconnectView = findViewById(com.fentalix.tool.R.id(this,
                "edit_showskin_netdisconnect"));

        refreshKey = "edit_showskin_refresh";

        loadingView = findViewById(com.fentalix.tool.R.id(this, "edit_showskin_load"));
        listView = (LoadNextListView) findViewById(com.fentalix.tool.R.id(this,
                "edit_id_showskin_listview"));
        // The list calls this listener when more items are wanted, which leads to the paging path.
        listView.setLoadMoreListener(new RefreshCallback(this));

        listView.setItemRegionListener(new SkinSelectListener(this));

        IntentFilter filter = new IntentFilter("screen_web_not_refresh");
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(refreshReceiver, filter);

        loadSkinList();

        previewAdapter = new com.fentalix.screensaver.view.content.adapter.SettingsStore();
    }

    @Override
    protected void onResume() {
        // Reloads only when needRefresh was set, then clears the flag so later resumes do not
        // reload again.
        if (needRefresh == 1) {
            loadSkinList();
            needRefresh = 0;
        }
        // Redraws the grid from the current list each time the activity comes back.
        if (listView != null && skinAdapter != null) {
            skinAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

}
