/*
 * Besides the remote requests, this class loads resources already on disk into ResourceCache,
 * applies or installs a resource's assemblies, and deletes downloaded resources. Each list and
 * category request pairs a handler object, built with the caller's listener, with the shared
 * listener that routes DownloadManager events back to it. loadLocalResources is also the last step
 * of AssetResourceLoader. It ends with the screensaver_local_loaded broadcast, sent after the "-2"
 * and "7" groups are rebuilt.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.controler.tools.download.DownloadListener;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.UserInfoManager;
import com.fentalix.screensaver.controler.content.editor.BgResource;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * Fetches resource lists, categories and files through DownloadManager and applies a resource's
 * assemblies into the apply or editor directory. Every request here passes the shared
 * downloadCallback, which forwards results to the TaskBase stored in request.callback.
 */
public final class ScreenMainResourceCenter {
	/**
	 * ResourceDownloadListener casts request.callback to TaskBase, so every listener set on a
	 * request in this class must be a TaskBase.
	 */
	private DownloadListener downloadCallback = new ResourceDownloadListener(this);
	Context context;
	/**
	 * Bound to the main looper of the constructor's context, so work posted to it runs on the UI
	 * thread.
	 */
	Handler handler;

	public ScreenMainResourceCenter(Context context) {
		this.context = context;
		this.handler = new Handler(context.getMainLooper());
	}

	// Drops resources with a changed header or background, and those holding a background or custom text assembly.
	static void removeCustomizedResources(ScreenMainResourceCenter resourceCenter, ArrayList resources) {
		if (resources.size() != 0) {
			// Walks from the end so that removing index i never shifts an element not yet visited;
			// the break after a removal stops iterating the assemblies of a resource that is
			// already gone.
			for (int i = resources.size() - 1; i >= 0; i--) {
				if (((CommonResource) resources.get(i)).getHeaderChange() || ((CommonResource) resources.get(i)).getMovingBg()
						|| ((CommonResource) resources.get(i)).getStaticBg()) {
					resources.remove(resources.get(i));
					continue;
				}
				for (ScreenAssembly assembly : (ArrayList<ScreenAssembly>) ((CommonResource) resources.get(i)).getAssemblys()) {
					if (!assembly.getClassId().equals("7") && !assembly.getClassId().equals("1")
							&& !assembly.getClassId().equals("2")) {
						continue;
					}
					resources.remove(resources.get(i));
					break;
				}
			}
			return;
		}
	}

	/**
	 * Applies one assembly according to classId, writing to the apply directory or, when editMode
	 * is true, the editor directory: 1 and 2 replace bg, 3 saves a wallpaper only outside edit
	 * mode, 4 copies a password skin, 5 targets unlock.mp3 and 7 records text into modules.xml. A
	 * null classId or any other id does nothing. Classes 1 to 3 act only if the image at the
	 * resource path loads as a bitmap, and 4 only if that path exists.
	 */
	private void applyAssembly(boolean editMode, String classId, Context ctx, ScreenAssembly assembly) {
		if (classId != null) {
			if ((classId.equals("1")) && (assembly != null) && (PushUtils.loadBitmapSized(assembly.getResourcePath(), -1, -1) != null))
				if (!editMode)
					ScreenFileHelper.getInstance(this.context).replaceBackground((BgResource)assembly, ResourcePaths.getApplyDir(this.context) + "/bg");
				else
					ScreenFileHelper.getInstance(this.context).replaceBackground((BgResource)assembly, ResourcePaths.getEditorDir(this.context) + "/bg");
			if ((classId.equals("2")) && (PushUtils.loadBitmapSized(assembly.getResourcePath(), -1, -1) != null))
				if (!editMode)
					ScreenFileHelper.getInstance(this.context).replaceBackgroundDir(assembly.getResourcePath(), ResourcePaths.getApplyDir(this.context) + "/bg");
				else
					ScreenFileHelper.getInstance(this.context).replaceBackgroundDir(assembly.getResourcePath(), ResourcePaths.getEditorDir(this.context) + "/bg");
			if ((classId.equals("3")) && (PushUtils.loadBitmapSized(assembly.getResourcePath(), -1, -1) != null) &&
				(!editMode))
				LockKeywordLoader.getInstance(this.context).saveWallpaper((ScreenWallpaper)assembly, ctx);

			// In edit mode the source is the assembly directory from PushUtils and the target is
			// the browser password skin dir, instead of the resource path and the password skin
			// dir.
			if ((classId.equals("4")) && (new File(assembly.getResourcePath()).exists()))
				if (!editMode)
					ScreenFileHelper.getInstance(this.context).copyAndReplace(assembly.getResourcePath(), ResourcePaths.getPasswordSkinDir(this.context), this.context);
				else
					ScreenFileHelper.getInstance(this.context).copyAndReplace(PushUtils.getAssemblyDir(assembly, ctx), ResourcePaths.getBrowserPasswordSkinDir(this.context), this.context);
			if (classId.equals("5"))
				if (!editMode)
					ScreenFileHelper.getInstance(this.context).clearDirectory(assembly.getResourcePath(), ResourcePaths.getApplyDir(this.context) + "/unlock.mp3");
				else
					ScreenFileHelper.getInstance(this.context).clearDirectory(assembly.getResourcePath(), ResourcePaths.getEditorDir(this.context) + "/unlock.mp3");
			if (classId.equals("7"))
				if (!editMode)
					ScreenFileHelper.getInstance(this.context).recordTextEdit((CustomTextAssembly)assembly, ResourcePaths.getApplyDir(this.context) + "/modules.xml");
				else
					ScreenFileHelper.getInstance(this.context).recordTextEdit((CustomTextAssembly)assembly, ResourcePaths.getEditorDir(this.context) + "/modules.xml");
		}
	}

	/**
	 * Rebuilds cache group "-2" from the compress directory: each subdirectory name is taken as a
	 * resource id, and the resource counts only if its directory holds both description.xml and a
	 * file ending in zip.
	 */
	protected final void loadLocalResources() {
		File rootDir = new File(ResourcePaths.getCompressPath(this.context));
		if (!rootDir.exists())
			rootDir.mkdirs();
		String[] dirNames = rootDir.list();
		// The "-2" list is cleared before the scan, so it ends up holding what the directories
		// below yield.
		ResourceCache.getInstance(this.context).getCachedGroupList("-2").clear();
		String[] fileNames;
		int outer;
		int inner;
		CommonResource resource;
		File resourceDir;
		if (dirNames != null) {
			for (int i = 0; i < dirNames.length; i++) {
				resourceDir = new File(rootDir.getPath() + "/" + dirNames[i]);
				fileNames = resourceDir.list();
				if (fileNames != null) {
					// typeFlags is fresh for each directory; [0] is set once description.xml
					// parses and [1] once a zip is seen, so the resource is registered at
					// whichever of the two files comes later in the listing, in either order.
					String[] typeFlags = new String[2];
					if (fileNames != null && fileNames.length != 0) {
						resource = null;


						for (String filename : fileNames) {
							if (filename.endsWith("description.xml")) {
								// Parses the fixed description.xml path, then overrides the id and
								// paths with values derived from the directory name; a failed read
								// skips only this file.
								try (FileInputStream in = new FileInputStream(new File(resourceDir.getAbsoluteFile() + "/description.xml"))) {
									resource = ScreenResourceManager.parseResource(this.context, in, dirNames[i]);
									resource.setResourceCanUse("downloaded");
									resource.setResourceId(dirNames[i]);
									resource.setResourceBigPrePath(ResourcePaths.getBigImagePath(resource, this.context));
									resource.setResourceSmallPath(ResourcePaths.getSmallImagePath(resource, this.context));
									resource.setResourcePath(ResourcePaths.getZipPath(resource, this.context));
									typeFlags[0] = "xml";
								} catch (IOException e) {
									e.printStackTrace();
									continue;
								}
							}
							if (filename.endsWith("zip")) typeFlags[1] = "zip";
							if ((resource != null) && (typeFlags[0] != null) && (typeFlags[1] != null)) {
								ResourceCache.getInstance(this.context).updateResource("-2", resource);
								// Custom screens are added to group "7" as well.
								if (resource.isCustomScreen())
									ResourceCache.getInstance(this.context).updateResource("7", resource);
							}
						}

					}
				}
			}

			try {
				ArrayList downloadedList = ResourceCache.getInstance(this.context).getCachedGroupList("-2");
				int size = downloadedList.size();
				// Exchange sort into descending download time: times 5, 9, 7 become 9, 5, 7 after
				// outer 0 and 9, 7, 5 after outer 1. Any exception here is caught, so the
				// broadcast below still goes out.
				for (outer = 0; outer < size - 1; outer++)
					for (inner = outer + 1; inner < size; inner++)
						if (((CommonResource)downloadedList.get(outer)).getDownloadTime() < ((CommonResource)downloadedList.get(inner)).getDownloadTime()) {
							resource = (CommonResource)downloadedList.get(outer);
							downloadedList.set(outer, (CommonResource)downloadedList.get(inner));
							downloadedList.set(inner, resource);
						}
			}
			catch (Exception e) {
			}
			// The list that ScreenSaverManager returns for group "7" gets the same descending
			// sort.
			ArrayList customList = ScreenSaverManager.getInstance(this.context).getCachedResources("7");
			for (int i = 0; i < customList.size() - 1; i++)
				for (int j = i + 1; j < customList.size(); j++)
					if (((CommonResource)customList.get(i)).getDownloadTime() < ((CommonResource)customList.get(j)).getDownloadTime()) {
						CommonResource temp = (CommonResource)customList.get(i);
						customList.set(i, (CommonResource)customList.get(j));
						customList.set(j, temp);
					}
		}
		// Sent even when the compress directory lists nothing.
		ScreenSaverController.getInstance(this.context).sendAutoBroadcast("screensaver_local_loaded", null, null, false);
	}

	/**
	 * Requests the signed-in user's list as type "" through ResourceListUntypedHandler; with no
	 * user id no request is made, and the caller gets an empty result with "success" at once.
	 */
	public final void loadUserLockList(int startPage, int pageSize, com.fentalix.screensaver.controler.tools.DownloadListener callback) {
		DownloadRequest downloadRequest = new DownloadRequest();
		ResourceListUntypedHandler resourceListResponseHandler = new ResourceListUntypedHandler(this, callback);
		downloadRequest.type = "";
		String userId = UserInfoManager.getInstance(this.context).getUser().getUserId();
		if (userId != null) {
			downloadRequest.url = PushUtils.buildHotDownloadUrlForUser(this.context, startPage, pageSize, userId);
			downloadRequest.callback = resourceListResponseHandler;
			downloadRequest.priority = 1;
			downloadRequest.cacheable = true;
			DownloadManager.getInstance(this.context).createTask(downloadRequest, this.downloadCallback);
		} else {
			callback.onResult("", "success");
		}
	}

	/**
	 * Fetches a user's own locks page by page as request type "9" and routes the answer through
	 * GroupResponseHandler with that user id.
	 */
	protected final void loadUserResources(Context ctx, int startPage, int pageSize, String userId, com.fentalix.screensaver.controler.tools.DownloadListener callback) {
		DownloadRequest request = new DownloadRequest();
		GroupResponseHandler responseHandler = new GroupResponseHandler(this, callback, userId);
		new CommonResource().setResourceType("9");
		request.type = "9";
		request.url = ("http://www.screens.example/lock/getOwnLockByUserId.json?start_page=" + startPage + "&size=" + pageSize + "&user_id=" + userId);
		Log.d("ScreenMainResourceCenter", "loadUserResources--->" + request.url);
		request.callback = responseHandler;
		request.priority = 1;
		request.cacheable = true;
		DownloadManager.getInstance(this.context).createTask(request, this.downloadCallback);
	}

	/**
	 * Applies every assembly with its own class id; only in apply mode does the password skin dir
	 * go to extractAssetsIfEmpty with passwold_default_skin afterwards.
	 */
	public final void applyResource(Context ctx, CommonResource resource, boolean editMode) {
		Iterator iterator = resource.getAssemblys().iterator();
		while (iterator.hasNext()) {
			ScreenAssembly assembly = (ScreenAssembly)iterator.next();
			applyAssembly(editMode, assembly.getClassId(), ctx, assembly);
		}
		if (!editMode)
			ScreenFileHelper.getInstance(ctx).extractAssetsIfEmpty(ctx, "passwold_default_skin", ResourcePaths.getPasswordSkinDir(ctx));
	}

	/**
	 * Unlike applyResource, every assembly is applied with the caller's classId and with editMode
	 * false, and the default skin step always runs.
	 */
	public final void applyResourceWithType(Context ctx, CommonResource resource, boolean editMode, String classId) {
		Iterator iterator = resource.getAssemblys().iterator();
		while (iterator.hasNext()) {
			ScreenAssembly assembly = (ScreenAssembly)iterator.next();
			applyAssembly(false, classId, ctx, assembly);
		}
		ScreenFileHelper.getInstance(ctx).extractAssetsIfEmpty(ctx, "passwold_default_skin", ResourcePaths.getPasswordSkinDir(ctx));
	}

	/**
	 * Copies the assembly's resource path into the password skin dir whenever that path exists,
	 * whatever its class, then runs the default skin step.
	 */
	public final void installAssembly(Context ctx, ScreenAssembly assembly, boolean editMode) {
		if (new File(assembly.getResourcePath()).exists()) {
			ScreenFileHelper.getInstance(this.context).copyAndReplace(assembly.getResourcePath(), ResourcePaths.getPasswordSkinDir(this.context), this.context);
		}
		ScreenFileHelper.getInstance(ctx).extractAssetsIfEmpty(ctx, "passwold_default_skin", ResourcePaths.getPasswordSkinDir(ctx));
	}

	/**
	 * request.type carries the resource id, and request.filePath is the file to write. The request is
	 * not cacheable, so each call downloads again.
	 */
	protected final void downloadResource(CommonResource resource) {
		DownloadRequest request = new DownloadRequest();
		// ResourceDownloadListener calls this per-resource handler with the result stream or error
		// code.
		request.callback = new ResourceDownloadHandler(this, resource);
		request.type = resource.getResourceId();
		request.url = resource.getResource();
		request.cacheable = false;
		request.filePath = resource.getResourcePath();
		Log.d("ScreenMainResourceCenter", "下载资源的网址--->" + request.url);
		DownloadManager.getInstance(this.context).createTask(request, this.downloadCallback);
	}

	/**
	 * Returns at once; ScreenSetThread does the work on its own thread.
	 */
	protected final void loadResourceAsync(CommonResource resource, boolean editMode) {
		new ScreenSetThread(this, resource, editMode).start();
	}

	/**
	 * Fetches the category list for type through GroupDownloadHandler; type goes into the URL as
	 * given and is also the request type.
	 */
	public final void loadCategory(String type) {
		DownloadRequest request = new DownloadRequest();
		GroupDownloadHandler groupHandler = new GroupDownloadHandler(this, type);
		CommonResource categoryResource = new CommonResource();
		categoryResource.setResourceId("-5");
		categoryResource.setResourceType(type);
		request.callback = groupHandler;
		request.type = type;
		request.url = ("http://203.0.113.10/GetClass.xml?type=" + type);
		Log.d("ScreenMainResourceCenter", "分类加载网址--->" + request.url);
		request.cacheable = true;
		DownloadManager.getInstance(this.context).createTask(request, this.downloadCallback);
	}

	/**
	 * Turns the keyword into comma-separated terms before URL-encoding. Runs of spaces or
	 * apostrophes become one comma, and one leading and one trailing comma are dropped, so " red
	 * car " gives "red,car", sent as "red%2Ccar". A lone apostrophe ends as an empty query. The
	 * full URL doubles as the request type.
	 */
	protected final void searchResources(String keyword, int pageIndex, int pageSize, com.fentalix.screensaver.controler.tools.DownloadListener callback) {
		DownloadRequest request = new DownloadRequest();
		ResourceUpdateHandler searchHandler = new ResourceUpdateHandler(this, callback);
		String query = Pattern.compile("[' ']+").matcher(keyword).replaceAll(",").trim();
		int length = query.length();
		if ((query.startsWith(",")) && (length > 1))
			query = query.substring(1, length);
		if (query.endsWith(","))
			query = query.substring(0, query.length() - 1);
		try {
			query = URLEncoder.encode(query, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String userId = UserInfoManager.getInstance(this.context).getUser().getUserId();
		request.url = PushUtils.buildSearchByKeyUrl(this.context, pageIndex, pageSize, query, userId);
		request.type = request.url;
		Log.d("ScreenMainResourceCenter", "搜索资源的网址--->" + request.url);
		request.callback = searchHandler;
		request.cacheable = true;
		DownloadManager.getInstance(this.context).createTask(request, this.downloadCallback);
	}

	/**
	 * Chooses the URL builder by type: -4, -3, -11 (keyword search, cleaned as in searchResources
	 * but encoded with Uri.encode), -12 (lookup by the id passed as keyword), "" and, for anything
	 * else, a class download.
	 */
	protected final void loadResourcesByType(String type, int page, int pageSize, String keyword, com.fentalix.screensaver.controler.tools.DownloadListener callback) {
		DownloadRequest request = new DownloadRequest();
		if (type.equals("-4")) {
			request.type = "-4";
			request.url = PushUtils.buildDownloadUrl(page, pageSize, this.context);
		} else if (type.equals("-3")) {
			request.type = "-3";
			request.url = PushUtils.buildHotDownloadUrl(page, pageSize, this.context);
		} else if (type.equals("-11")) {
			request.type = "-11";
			String query = Pattern.compile("[' ']+").matcher(keyword).replaceAll(",").trim();
			int length = query.length();
			if ((query.startsWith(",")) && (length > 1))
				query = query.substring(1, length);
			if (query.endsWith(","))
				query = query.substring(0, query.length() - 1);

			request.url = PushUtils.buildSearchLockUrl(page, pageSize, Uri.encode(query), this.context);
		} else if (type.equals("-12")) {
			request.type = "-12";
			request.url = PushUtils.buildSearchByIdUrl(keyword, this.context);
		} else if (type.equals("")) {
			request.type = "";
			request.url = "待定";
		} else {
			request.type = type;
			request.url = PushUtils.buildClassDownloadUrl(type, page, pageSize, this.context);
		}
		ResourceListResponseHandler responseHandler = new ResourceListResponseHandler(this, callback, type);
		// Every branch already set this value, so each request leaves with request.type equal to
		// type.
		request.type = type;
		request.callback = responseHandler;
		request.priority = 1;
		request.cacheable = true;
		DownloadManager.getInstance(this.context).createTask(request, this.downloadCallback);
	}

	/**
	 * Fetches the current user's locks as request type "-19", handled by ResourceListCallback.
	 */
	protected final void loadDiyGroundResources(int startPage, int pageSize, com.fentalix.screensaver.controler.tools.DownloadListener listener) {
		DownloadRequest r = new DownloadRequest();
		ResourceListCallback handler = new ResourceListCallback(this, listener);
		r.type = "-19";
		r.url = "http://www.screens.example/lock/getLockByUserId.json?start_page=" + startPage + "&size=" + pageSize + "&user_id=" + UserInfoManager.getInstance(this.context).getUser().getUserId();
		r.callback = handler;
		r.priority = 1;
		r.cacheable = true;
		Log.d("ScreenMainResourceCenter", "loadDIYGroundResources-->" + r.url);
		DownloadManager.getInstance(this.context).createTask(r, this.downloadCallback);
	}

	/**
	 * Returns true and broadcasts screen_resource_deleted when the directory left after cutting
	 * "<id>.zip" from the resource path exists; otherwise it changes nothing, broadcasts
	 * local_screen_err_deleted and returns false.
	 */
	public final boolean deleteResource(CommonResource resource) {
		boolean result = false;
		if (new File(resource.getResourcePath().replace(resource.getResourceId() + ".zip", "")).exists()) {
			// Only the .zip and .xml entries are passed for clearing; the resource is then dropped
			// from favorites, from the DIY list if custom, and from the resource map if group "-6"
			// holds it.
			PushUtils.clearDirectory(context, ResourcePaths.getResourceDir(resource, context), ".zip");
			PushUtils.clearDirectory(context, ResourcePaths.getResourceDir(resource, context), ".xml");
			ResourceCache.getInstance(context).removeFavorite(resource);
			if (resource.isCustomScreen()) ResourceCache.getInstance(context).removeDiyResource(resource);

			if (ResourceCache.getInstance(context).getCachedGroupList("-6").contains(resource))
				ResourceCache.getInstance(context).getResourceMap().remove(resource.getResourceId());

			// Reverses the "downloaded" state that loadLocalResources and AssetResourceLoader set.
			resource.setResourceCanUse("undownloaded");
			ScreenSaverController.getInstance(context).sendAutoBroadcast("screen_resource_deleted", resource.getResourceId(), resource.getResourceType(), false);
			result = true;
		} else {
			ScreenSaverController.getInstance(context).sendAutoBroadcast("local_screen_err_deleted", resource.getResourceId(), resource.getResourceType(), false);
		}
		return result;
	}
}
