/*
 * Front for the screensaver resource module, held as a lazily created singleton built on the
 * application context. Reads of local resources go to the ResourceCache singleton. Network queries
 * and downloads are delegated to a ScreenMainResourceCenter, recommendations go through a
 * HomePageLoader built on that center, and keywords come from LockKeywordLoader. Uploads need a
 * logged-in session: without one, a LoginReceiver is registered and login is started, and the
 * receiver later calls back into uploadCustomResource. Applying a lock screen or wallpaper loads
 * the resource and then points RandomScreenManager at the apply directory.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import com.lf.mm.control.SessionManager;
import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

public final class ScreenSaverManager {
	private static ScreenSaverManager instance;
	/**
	 * 资源管理模块上下文对象
	 */
	Context context;
	/**
	 * 批量下载资源
	 */
	private HomePageLoader keywordHelper;
	/**
	 * 本地资源管理工具
	 */
	private ScreenMainResourceCenter resourceManager;
	/**
	 * 是否已开始同步本地资源
	 */
	private boolean syncing = false;
	
	/**
	 * 上传资源类
	 */
	private ResourceUploader uploader;
	
	/**
	 * 登录结果监听器
	 */
	private LoginReceiver loginReceiver;

	private ScreenSaverManager(Context context) {
		// All three helpers are built from the application context, and keywordHelper shares
		// resourceManager.
		this.context = context.getApplicationContext();
		resourceManager = new ScreenMainResourceCenter(this.context);
		keywordHelper = new HomePageLoader(resourceManager);
		uploader = new ResourceUploader(this.context);
	}

	/**
	 * Not synchronized; only the first caller's context is used.
	 */
	public static ScreenSaverManager getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenSaverManager(context);
		}
		return instance;
	}

	// ========================= 本地资源读取的方法 ==============================//

	/**
	 * 获取本地存储的所有资源
	 * @return 本地资源集合
	 */
	public final ArrayList getAllResources() {
		return ResourceCache.getInstance(context).getFavoriteList();
	}

	 /**
	  * 通过ID获取存储在本地的资源
	  * @param id 资源id
	  * @return 包含该资源的列表，没有找到时为空列表
	  */
	public final ArrayList getResourceListById(String id) {
		// Wraps the single lookup in a list, so the result holds zero or one resource and is never
		// null.
		ArrayList geo = new ArrayList();
		CommonResource common = (CommonResource) ResourceCache.getInstance(context).getResourceMap().get(id);
		if (common != null) {
			geo.add(common);
		}
		return geo;
	}

	 /**
	  * 通过ID获取本地资源
	  * @param id 资源id
	  * @return 本地资源，没有找到时为null
	  */
	public final CommonResource getResourceById(String id) {
		return (CommonResource) ResourceCache.getInstance(context).getResourceMap().get(id);
	}
	/**
	 * 同步本地资源
	 * @param context 上下文对象
	 */
	public final void syncResources(Context context) {
		// 开启线程进行同步
		new AssetResourceLoader(resourceManager, context).start();
		// The flag is set right after the thread starts, not when the sync finishes. Nothing in
		// this class resets it, so isSyncing reports whether a sync was ever started.
		syncing = true;
	}
	
	/**
	 * 本地资源是否处于同步中
	 * @return 是否同步过
	 */
	public final boolean isSyncing() {
		return syncing;
	}

	/**
	 * 获取本地保存的某类型所有资源
	 * @param type 资源类型
	 * @return 资源列表
	 */
	public final ArrayList getResourcesByType(String type) {
		return ResourceCache.getInstance(context).getGroupResources(type);
	}


	// ========================= 下载资源相关 ===================================//
	/**
	 * 是否已下载
	 */
	public final boolean isResourceSaved(CommonResource resource) {
		return resourceManager.deleteResource(resource);
	}
	/**
	 * 添加当前资源
	 * @param res 资源
	 */
	public final void addResource(CommonResource res) {
		resourceManager.downloadResource(res);
	}

	/**
	 * 移除当前资源
	 * @param resourceId 资源id
	 */
	public final void removeResource(String resourceId) {
		resourceManager.loadCategory(resourceId);
	}
	/**
	 * 设置默认锁屏
	 * @param resource 资源
	 * @param context 上下文对象
	 */
	public final void setLockScreen(CommonResource resource, Context context) {
		// The browse thread runs on its own while the help screen gets the browser directory at
		// once, so the two steps are not ordered.
		new ResourceBrowseThread(resourceManager, resource).start();
		HelpScreenManager.getInstance(this.context).setHardResource(
				resource.getResourceTitle(),
				ResourcePaths.getBrowserDir(this.context),
				resource.getResourceId());

	}

	/**
	 * 应用锁屏资源
	 * @param resource 资源
	 * @param context 上下文对象
	 */
	public final void applyLockScreen(CommonResource resource, Context context) {
		// The true flag here, against false in applyWallpaper, is the only difference in the load
		// call between the two apply paths.
		resourceManager.loadResourceAsync(resource, true);
		RandomScreenManager.getInstance(this.context).applyResourcePath(
				ResourcePaths.getApplyDir(this.context), this.context);
	}

	// ======================================= 获取热词相关方法 ===========================================//

	/**
	 * 获取本地保存的热词列表，没有时返回默认热词
	 * @return 本地保存的热词列表
	 */
	public final String[] getKeywords() {
		LockKeywordLoader loader = LockKeywordLoader.getInstance(context);
		// When no keywords are loaded yet, or the download parsed to an empty array, a fixed
		// default list is returned. Otherwise the loaded array itself is returned.
		if (loader.keywords == null || loader.keywords.length == 0) {
			return new String[] {"阿狸","小希","美女","可爱","动漫","流行", "游戏", "清新",
				"非主流", "情侣", "时尚", "经典", "卡通", "简约", "EXO", "极难解锁","机械", "重力感应",
				"更换头像", "梦上云端", "菠菜包子", "神秘僵尸", "小资女青年", "九尾狐", "拇指姑娘", "妞妞", "wmy",
				"掌柜", "简爱", "浅语潜寻"};
		}
		return loader.keywords;
	}

	/**
	 * 根据热词索引查找资源
	 * @param keyword 热词索引
	 */
	public final void loadResourcesByKeyword(String keyword, int page, int count, DownloadListener listener) {
		resourceManager.searchResources(keyword, page, count, listener);
	}

	public final void fetchRecommendations(DownloadListener listener) {
		keywordHelper.loadHomePage(context, listener);
	}

	/**
	 * 根据类型获得资源列表
	 * @param type 资源类型
	 * @param page 分页
	 * @param screenCount 每页数量
	 * @param categoryId 分类id
	 * @param listener 获取结果回调
	 */
	public final void queryResourcesInCategory(String type, int page, int screenCount, String categoryId,
			DownloadListener listener) {
		resourceManager.loadResourcesByType(type, page, screenCount, categoryId, listener);
	}

	/**
	 * 请求自定义广场资源
	 * @param listener 获取结果回调
	 */
	public final void loadDiySquare(DownloadListener listener, int page, int count) {
		Log.i("wocao", "加载diy广场数据");
		resourceManager.loadDiyGroundResources(page, count, listener);
	}

	/**
	 * 请求用户自定义资源
	 * @param listener 获取结果回调
	 */
	public final void queryResources(Context context, int page, int count, String keyword, DownloadListener listener){
		resourceManager.loadUserResources(context, page, count, keyword, listener);
	}
	
	/**
	 * 请求上传资源
	 */
	public final void uploadResource(CommonResource resource ){
		
		//需要判断用户的登录情况
		if (!SessionManager.getInstance(context).isLoggedIn()) {
			Log.i("test", "发现没有登录");
			//没有登录,进行登录
			IntentFilter filter = new IntentFilter();
			filter.addAction("user_login_over");
			filter.addAction("user_login_fail");
			// The field holds only the latest receiver, registered for both login outcomes, and
			// that is the one unregisterLoginReceiver removes.
			loginReceiver = new LoginReceiver(this, resource);
			context.registerReceiver(loginReceiver, filter);
			SessionManager.getInstance(context).login();
			// Returns without uploading. The upload resumes in LoginReceiver once
			// "user_login_over" arrives.
			return;
		}
		uploadCustomResource(resource);
	}

	 /**
	  * Package-private so LoginReceiver can call it after login. Only custom screens are uploaded:
	  * status is set to 2 before the upload starts, and UploadCallback later sets it to 1 or 0.
	  * Any other resource gets an immediate "screen_diy_resource_upload_fail" broadcast.
	  */
	 void uploadCustomResource(CommonResource resource) {
		Log.i("wocao", "准备上传锁屏：" + resource.getResourceId() + "，名称：" + resource.getResourceName());
		if(resource.isCustomScreen()){
			//设置资源的上传状态
			resource.setUpLoadStatus(2);
			uploader.uploadResource(resource, new UploadCallback(this, resource));
			return;
		}
		ScreenSaverController.getInstance(context).sendStringBroadcast(
				"screen_diy_resource_upload_fail",
				resource.getResourceId(), "不是自定义锁屏");
	}
	 
	public final void unregisterLoginReceiver(){
		// Unregisters the latest receiver stored by uploadResource; with none stored, nothing
		// happens.
		if (loginReceiver != null) {
			context.unregisterReceiver(loginReceiver);
		}
	}

	/**
	 * 根据分类加载已下载的资源
	 * @param groupId 分类id
	 */
	public final ArrayList getResourceList(String groupId) {
		return ResourceCache.getInstance(context).getGroupList(groupId);
	}

	/**
	 * 根据分类加载缓存资源
	 * @param groupId 分类id
	 */
	public final ArrayList getCachedResources(String groupId) {
		return ResourceCache.getInstance(context).getCachedGroupList(groupId);
	}

	/**
	 * 加载热词列表
	 * @param listener 获取结果回调
	 */
	public final void loadLockKeywords(DownloadListener listener) {
		LockKeywordLoader loader = LockKeywordLoader.getInstance(context);
		// Always requests page 1 with 5 entries per page. The result arrives through the listener,
		// and the keywords then become readable through getKeywords.
		loader.downloadKeywords(1, 5, listener);
	}

	/**
	 * 设置壁纸资源为图库壁纸
	 * @param resource 壁纸资源
	 * @param context 上下文对象
	 */
	public final void applyWallpaper(CommonResource resource, Context context) {
		// The resource id is stored in ContentStatistics first and read back from there for the
		// event record.
		ContentStatistics.getInstance(this.context).setResourceId(
				resource.getResourceId());
		String event = this.context.getResources().getString(
				com.fentalix.tool.R.string(context, "module_suoping"));
		DataCollector.getInstance(this.context).recordEvent(event, "sheweisuoping",
				ContentStatistics.getInstance(this.context).getResourceId());
		// The false flag distinguishes this load from applyLockScreen, which passes true.
		resourceManager.loadResourceAsync(resource, false);
		HelpScreenManager.getInstance(this.context).setHardResource(
				resource.getResourceTitle(),
				ResourcePaths.getRouteDir(this.context),
				resource.getResourceId());
		resource.getKeyWords();
		RandomScreenManager randomManager = RandomScreenManager
				.getInstance(this.context);
		// As in applyLockScreen, the last step points RandomScreenManager at the apply directory.
		randomManager.applyResourcePath(ResourcePaths.getApplyDir(this.context),
				this.context);
	}
}
