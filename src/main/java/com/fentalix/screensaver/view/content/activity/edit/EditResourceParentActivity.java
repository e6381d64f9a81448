/*
 * Base screen for a paged list of editable resources. On create it takes the assembly and resource
 * from the intent or a saved bundle, registers two broadcast receivers, attaches a scroll helper,
 * and then fills the list from the network or from the local cache. Subclasses supply the list
 * view, adapter, loading view, header and item opening, and this class drives them through load,
 * loadLocal, loadNetwork, loadMore, finishLoading and loadErr. dataFrom records which source fed
 * the list and is saved in the bundle, so a recreated screen reloads from the same source without
 * checking connectivity again. Network paging asks for 21 items per page, and pageNum holds the
 * last page requested.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.FileIo;
import com.lf.controler.tools.NetWorkManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ResourceStateSaver;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.AssemblyTypeXmlParser;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.voice.BaseGridAdapter;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.HeaderScrollHelper;

import java.util.ArrayList;

/**
 * 编辑资源列表的父类<br>
 * 具体功能是加载栏目，实现子类继承， 加载完成或错误显示 点击事件 分页加载<br>
 * 常量:hasNoResource var 是否需要提示没有资源 dataFrom var 数据来自 pageTurner var 分页<br>
 * 方法: load() void 加载 loadLocal void 本地加载 loadNetwork void 网络加载
 * loadMore void 更多加载 finishLoading void 完成加载 loadErr void 加载错误
 * 接口: onItemClick 点击单个项目 onCreate onDestroy onSaveInstanceState onResume<br>
 */
public abstract class EditResourceParentActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener
{
    /**
     * Passed to downloadAssembly when the default assembly is missing, and saved and restored with
     * the instance state.
     */
    CommonResource resource; // 通用的资源

    protected ScreenAssembly assembly;

    /**
     * Registered in onCreate for four load-result actions and unregistered in onDestroy.
     */
    private BroadcastReceiver loadReceiver = new EditResourceLoadReceiver(this);

    int refreshState; // 为1时在onResume中重新加载

    /**
     * Set through setNetDisconnectView and compared with the "screen_web_socket_refresh_key" extra
     * of the web refresh broadcast.
     */
    String refreshKey;

    com.lf.view.tools.DialogListener viewCallback = new EditResourceDialogListener(this);


    /**
     * Compared with thirds or halves of the list view's width in onItemClick, so it must be
     * measured in the list's horizontal coordinates.
     */
    int lastTouchX; // 最后触摸的横坐标，用于判断点击的列

    /**
     * Starts at 0, which equals DATA_FROM_NET, and is saved under "bundle_data_from_where" so a
     * restored screen picks the same loader.
     */
    private int dataFrom; // 数据来自哪里

    /** 本地加载 **/
    private static final int DATA_FROM_LOCAL = 1;

    /** 网络加载 **/
    private static final int DATA_FROM_NET = 0;

    /**
     * Picks the source from connectivity at the moment of the call; onCreate, onResume (when
     * refreshState is 1) and the web refresh receiver call it.
     */
    final void load()
    {

        if (NetWorkManager.getInstance(EditResourceParentActivity.this).isNetworkConnected())
        {
            /** 加载网络资源 **/
            dataFrom = DATA_FROM_NET;
            loadNetwork();
        }
        else
        {
            dataFrom = DATA_FROM_LOCAL;
            loadLocal();
        } // 否则加载本地资源
    }

    /**
     * Local data never triggers the "no resource" toast. The adapter is built over the cached
     * local list plus the downloader's default assembly for this class; an empty list shows the
     * loading view and asks the downloader to load local assemblies through a listener holding
     * that same list.
     */
    private void loadLocal()
    {
        hasNoResource = false;
        AssemblyDownloader.getInstance();
        String type = assembly.getClassId();
        ArrayList<ScreenAssembly> list = AssemblyCache.getInstance().getLocalAssemblies(type);
        bindAdapter(list, AssemblyDownloader.getInstance().getAssembly(assembly.getClassId()));
        // Must follow bindAdapter, because getAdapter returns the adapter that bindAdapter
        // created.
        getListView().setAdapter(getAdapter());

        if (0 == list.size())
        {
            // 显示loading
            showLoading();
            AssemblyDownloader.getInstance().loadLocal(assembly.getClassId(), this, new EditResourceLoadListener(this, list));
        }
        else
        { // 显示列表
            refreshAdapter();
            finishLoading();
        }

        // The header is updated in both branches, even while the local load is still pending.
        updateHeader();
    }

    // 是否需要提示没有资源
    boolean hasNoResource = true;

    /**
     * 网络加载 onCreate()方法之后的几部执行 1）下载资源 2）绑定适配器 3）如果有数据则显示数据/更新头部/刷新 否则 请求
     */
    private void loadNetwork()
    {
        // Stays true so finishLoading shows the toast, unless the cached path below clears it
        // first.
        hasNoResource = true;

        // 显示loading
        showLoading();

        // 添加具体提示view
        if (null == footerView)
        {
            // The footer is inflated only once and is reused when the list reloads.
            footerView = LayoutInflater.from(EditResourceParentActivity.this).inflate(R.layout(this, "layout_footerview"), null);
            loadingLayout = footerView.findViewById(R.id(this, "footview_layout_loading"));
            loadFailBut = (TextView) footerView.findViewById(R.id(this, "footview_load_fail"));
            loadFailBut.setOnClickListener(this);
        }
        // Removing the footer before adding it keeps repeated loadNetwork calls from stacking
        // duplicate footers.
        getListView().removeFooterView(footerView);
        getListView().addFooterView(footerView);
        // Hidden until loadMore or loadErr shows it.
        footerView.setVisibility(View.GONE);
        loadingBar = (ImageView) footerView.findViewById(R.id(this, "footerview_pro"));
        loadingBar.getViewTreeObserver().addOnPreDrawListener(new EditResourceAnimationStarter(this));

        AssemblyDownloader.getInstance();
        String type = assembly.getClassId();
        ArrayList<ScreenAssembly> onlineAssemblies = AssemblyCache.getInstance().getOnlineAssemblies(type);

        ScreenAssembly tempAssembly = AssemblyDownloader.getInstance().getAssembly(assembly.getClassId());
        // When the downloader holds no default assembly for this class, a download is started, and
        // bindAdapter still receives null.
        if (null == tempAssembly)
        {
            AssemblyDownloader.getInstance().downloadAssembly(EditResourceParentActivity.this, resource, assembly);
        }

        bindAdapter(onlineAssemblies, tempAssembly);
        getListView().setAdapter(getAdapter()); // 绑定适配器

        if (0 < onlineAssemblies.size())
        { // 如果有数据则显示列表
            showList();
            // A class already marked cached finishes at once without paging further.
            if (isCached())
            { // 如果缓存过，则直接完成加载
                hasNoResource = false;
                refreshAdapter();
                finishLoading();
            }
            else
            { // 如果没有缓存过
                // Integer division gives the count of full pages already held; for example, 42
                // cached items give 2, so the next loadMore asks for page 3, while 20 items give 0
                // and the next request is page 1.
                pageNum = onlineAssemblies.size() / 21; // 按每页21条数据来计算页数
                getAdapter().notifyDataSetChanged();
            }

            updateHeader();
        }
        else
        { // 如果没有数据

            // With nothing cached, page 1 of 21 items is requested and the loading view stays up;
            // the listener gets the online list to fill.
            AssemblyDownloader.getInstance().loadPage(EditResourceParentActivity.this, assembly.getClassId(), 1, 21, new EditResourceRefreshListener(this, onlineAssemblies));

        }
    }

    // 当前加载的分页的个数
    private int pageNum = 1;

    // 底部进度条
    View footerView;

    // 是否在加载更多
    boolean loadingMore;

    // 网络获取列表失败的显示的页面
    private TextView loadFailBut;

    // 加载中区域
    private View loadingLayout;

    // 断网提示界面
    View netDisconnectView;

    // 加载动画
    ImageView loadingBar;

    /**
     * 加载更多，分页数加1后请求下一页
     */
    final void loadMore()
    {
        // Local data has no paging, and loadingMore blocks a second request while one is running.
        if (loadingMore || DATA_FROM_LOCAL == dataFrom)
        {
            return;
        } // 正在加载更多或数据来自本地时返回

        // Relies on the footer views that loadNetwork creates.
        footerView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadFailBut.setVisibility(View.GONE);
        loadingMore = true;

        pageNum++; // 当前页数+1
        AssemblyDownloader.getInstance();
        String type = assembly.getClassId();
        ArrayList<ScreenAssembly> list = AssemblyCache.getInstance().getOnlineAssemblies(type);
        // The size before the request is handed to the listener along with the list.
        int sizeBefore = list.size();
        AssemblyDownloader.getInstance().loadPage(EditResourceParentActivity.this, assembly.getClassId(), pageNum, 21, new EditLoadListener(this, list, sizeBefore));
    }

    // 刷新列表
    final void refreshAdapter()
    {
        // The null checks let this run before an adapter is bound.
        if (null != getListView() && null != getAdapter())
        {
            getAdapter().enableLoadMore();
            getAdapter().notifyDataSetChanged();
        }
    }

    private void showLoading()
    {

        // netDisconnectView must already be set through setNetDisconnectView, or this line fails.
        netDisconnectView.setVisibility(View.GONE);
        getLoadingView().setVisibility(View.VISIBLE);
        getListView().setVisibility(View.GONE);
        // Adds a pre-draw listener to the loading view on every call.
        getLoadingView().getViewTreeObserver().addOnPreDrawListener(new EditLoadingAnimStarter(this));
    }

    final void showList()
    {
        getLoadingView().setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);

        // 停止加载动画
        ((AnimationDrawable) getLoadingView().getBackground()).stop();
    }

    protected abstract View getLoadingView();

    /**
     * Subclasses must call this before super.onCreate, because onCreate starts a load and
     * showLoading uses netDisconnectView.
     */
    protected final void setNetDisconnectView(View view, String key)
    {
        netDisconnectView = view;
        refreshKey = key;
    }

    /**
     * Listens for "screen_web_not_refresh" and reloads only when the key extra is present and
     * equals refreshKey.
     */
    private BroadcastReceiver webRefreshReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (null != intent.getStringExtra("screen_web_socket_refresh_key") && intent.getStringExtra("screen_web_socket_refresh_key").equals(refreshKey))
            {
                /** 马上加载 **/
                load();
            }
        }
    };


    /**
     * Must create the adapter that getAdapter returns. defaultAssembly may be null when the downloader
     * holds none.
     */
    protected abstract void bindAdapter(ArrayList<ScreenAssembly> list, ScreenAssembly defaultAssembly);

    protected abstract View getContainerView();

    protected abstract ListView getListView();

    /**
     * Checked by loadNetwork to decide whether cached online items are complete.
     */
    protected abstract boolean isCached();

    /**
     * Called from finishLoading only when the data came from the network.
     */
    protected abstract void markCached();

    /**
     * onItemClick handles only 2 and 3 columns; any other count always resolves to column 0.
     */
    protected abstract int getColumnCount();

    protected abstract BaseGridAdapter getAdapter();

    protected abstract void updateHeader();

    protected void resetAdapter()
    {
        getAdapter().refresh();
    }

    /**
     * 数据来自网络时标记为已缓存，需要时提示没有资源，并移除底部view
     */
    protected final void finishLoading()
    {
        if (DATA_FROM_NET == dataFrom)
        {
            // Local data is never marked cached, so the next network load can still page.
            markCached();
        }
        ToastHelper helper = new ToastHelper();
        if (hasNoResource)
        {
            helper.showToast(this, getResources().getString(R.string(this, "toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
            // The flag is cleared so the toast appears once per load.
            hasNoResource = false;
        }
        if (null != footerView)
        {
            // Removing the footer ends the "load more" row for this list.
            getListView().removeFooterView(footerView);
        }
    }

    protected final ScreenAssembly getAssembly()
    {
        return assembly;
    }

    /**
     * Runs only when online items already exist: the footer shows the retry button, and pageNum is
     * stepped back so the retry asks for the same page. For example, a failed page 3 sets pageNum
     * to 2, and loadMore raises it back to 3. Relies on footer views from loadNetwork.
     */
    public void loadErr()
    {
        if (null != getListView() && null != getAdapter())
        {
            AssemblyDownloader.getInstance();
            String type = assembly.getClassId();
            ArrayList<ScreenAssembly> list = AssemblyCache.getInstance().getOnlineAssemblies(type);
            int size = list.size();
            if (0 != size)
            { // 显示更多的底部view
                footerView.setVisibility(View.VISIBLE);
                loadFailBut.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                pageNum--;
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // The retry button in the footer repeats the failed page request.
        if (v == loadFailBut)
        { // 底部条目加载失败时重新加载
            loadMore();
        }
    }

    /**
     * Created in onCreate, attached to the container and list, and detached in onDestroy.
     */
    HeaderScrollHelper pageTurner;

    private boolean restoredFromState;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState)
        { // 如果之前没有恢复
            // A fresh start reads the "edit_assembly" and "edit_commonresource" extras.
            assembly = (ScreenAssembly) getIntent().getParcelableExtra("edit_assembly");
            resource = (CommonResource) getIntent().getParcelableExtra("edit_commonresource");
        }
        else
        { // 如果之前恢复了，则按恢复资源显示
            restoredFromState = true;

            // These singletons restore their own state from the same bundle that
            // onSaveInstanceState wrote.
            ResourceStateSaver.getInstance(this).restoreState(savedInstanceState);
            AssemblyTypeXmlParser.getInstance(this).restoreState(savedInstanceState, this);
            FileIo.restoreState(savedInstanceState);

            assembly = (ScreenAssembly) savedInstanceState.getParcelable("save_assembly");
            resource = (CommonResource) savedInstanceState.getParcelable("save_commonresource");
            // A missing key reads as 0, the network source.
            dataFrom = savedInstanceState.getInt("bundle_data_from_where"); // 恢复资源来自网络还是本地
        }

        getListView().setOnItemClickListener(EditResourceParentActivity.this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("recommend_assembly_loaded");
        filter.addAction("recommend_assembly_loaderror");
        filter.addAction("server_err");
        filter.addAction("download_err");
        // Each registration here is paired with an unregister in onDestroy.
        registerReceiver(loadReceiver, filter);

        IntentFilter webRefreshFilter = new IntentFilter(
                "screen_web_not_refresh");
        registerReceiver(webRefreshReceiver, webRefreshFilter);

        pageTurner = new EditResourceScrollListener(this, this);

        pageTurner.attach(getContainerView(), getListView(), false);
        pageTurner.bindListeners();

        // A restored screen skips the connectivity check and reloads from the saved source.
        if (!restoredFromState)
        {
            load();
        }
        else
        {
            if (dataFrom == DATA_FROM_NET)
            {
                loadNetwork();
            }
            else if (dataFrom == DATA_FROM_LOCAL)
            {
                loadLocal();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(loadReceiver);
        unregisterReceiver(webRefreshReceiver);
        if (null != footerView)
        {
            if (null != getListView() && null != footerView)
            {
                getListView().removeFooterView(footerView);
            }
            // Clearing the field also keeps finishLoading from touching the footer later.
            footerView = null;

            if (pageTurner != null)
                pageTurner.detach();
        }
        assembly = null;
        resource = null;
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (null == getAdapter())
        {
            return;
        }
        int index = 0;
        ScreenAssembly tempAssembly = AssemblyDownloader.getInstance().getAssembly(assembly.getClassId());

        if (3 == getColumnCount())
        {
            if (lastTouchX >= getListView().getWidth() / 3)
            {
                // Shifting the integer third left by one doubles it; for a width of 1000 that is
                // 333 then 666.
                if (lastTouchX > (getListView().getWidth() / 3 << 1))
                {
                    index = 2;
                }
                else
                {
                    index = 1;
                }
            }
        }
        else if (2 == getColumnCount())
        {
            if (lastTouchX >= getListView().getWidth() / 2)
            {
                index = 1;
            }
        }

        if (0 != getListView().getHeaderViewsCount())
        {
            // The single decrement makes row 0 the first data row, allowing for one header.
            position--;
        }

        // dataFrom is passed so the subclass indexes the same list, local or online, that fed the
        // adapter.
        openItem(index, position, tempAssembly, dataFrom);
    }

    protected abstract void openItem(int columnIndex, int rowIndex, ScreenAssembly tempAssembly, int dataFrom);

    @Override
    protected void onResume()
    {

        // The condition reduces to refreshState being 1; after the reload it is reset to 0.
        if (0 != refreshState && 1 == refreshState)
        {
            load();
            refreshState = 0;
        }

        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // These keys match the ones onCreate reads when restoring.
        outState.putParcelable("save_commonresource", resource);
        outState.putParcelable("save_assembly", assembly);
        outState.putInt("bundle_data_from_where", dataFrom);

        FileIo.saveState(outState);

        AssemblyTypeXmlParser.getInstance(this).saveState(outState);

        ResourceStateSaver.getInstance(this).saveState(outState);
        super.onSaveInstanceState(outState);
    }
}
