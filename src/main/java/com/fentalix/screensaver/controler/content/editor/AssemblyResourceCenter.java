/*
 * Fetches assembly previews, resource packages and resource lists through DownloadManager and
 * keeps them as local files. It also scans local folders on a background thread. Most requests
 * carry a TaskBase-style callback in request.callback and are queued with the shared
 * DownloadCallbackAdapter, which forwards DownloadManager events to that callback. The bitmap
 * loaders return a local image at once, either the wanted picture or a fallback, while any
 * download runs. Listener notifications posted here go through the main-looper handler.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.io.File;
import java.io.InputStream;

/**
 * 网络资源中心
 * 
 * 从网络中加载相关资源，并把这些资源保存本地当中
 */
public final class AssemblyResourceCenter {
	private com.lf.controler.tools.download.DownloadListener downloadListener;
	/**
	 * Static, so every center shares it; downloadResourceStream returns its current value as is.
	 */
	static InputStream lastStream = null;
	Handler handler;
	Context context;

	public AssemblyResourceCenter(Context context) {
		downloadListener = new DownloadCallbackAdapter(
				this);
		this.context = context;
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * 下载小图片
	 */
	public final Bitmap loadSmallBitmap(ScreenAssembly assembly,
			DownloadListener listener, int isFree, int isVip) {
		Bitmap scaledBitmap = null;
		String smallPicturePath = assembly.getSmallPicturePath();

		// For lock skins, paths and URL come from the ScreenPasswordSkin getters that take a
		// context; a class-"4" assembly of any other type gets null.
		if (assembly.getClassId().equals("4")) {
			boolean isPassSkin = assembly instanceof ScreenPasswordSkin;
			if (isPassSkin) {
				ScreenPasswordSkin passSkin = (ScreenPasswordSkin) assembly;
				smallPicturePath = passSkin.getSmallPicturePath(context);
			} else {
				return null;
			}
		}
		File smallFile = new File(smallPicturePath);
		// 如果小图片存在本地，则不下载，从本地读取
		if (!smallFile.exists()) {
			DownloadRequest request = new DownloadRequest();
			request.callback = new SmallPictureDownloadCallback(
					this, listener, assembly);
			// The suffix keeps this request id apart from the "resourceFile" and "bigpre" requests
			// for the same assembly.
			request.id = assembly.getId() + "smallPre";

			// 如果是锁屏，那么就从密码皮肤中获取图片地址
			String smallPicture = assembly.getSmallPicture();
			if (assembly.getClassId().equals("4")) {
				ScreenPasswordSkin passSkin = (ScreenPasswordSkin) assembly;
				smallPicture = passSkin.getSmallPicture(context);
			}

			request.url = smallPicture;

			request.cacheable = false;
			request.filePath = smallPicturePath;
			DownloadManager.getInstance(context).createTask(request,
					downloadListener);
			File resourceFile = new File(assembly.getResourcePath());
			if (resourceFile.exists()) {
				scaledBitmap = PushUtils.loadBitmapSized(
						assembly.getResourcePath(), isFree, isVip);
			}
		} else {
			scaledBitmap = PushUtils.loadBitmapSized(
					smallPicturePath, isFree, isVip);
		}
		return scaledBitmap;
	}

	public final InputStream downloadResourceStream(Context context,
			final CommonResource resource) {
		DownloadRequest request = new DownloadRequest();
		request.id = resource.getResourceId();
		// The download itself is handed to ResourceDownloadCallback; the method does not wait on
		// it before returning lastStream.
		request.url = "http://www.lockscreen.example/ComponentGetByLockId.json?id=" + resource.getResourceId()
				+ "&pageNum=1&packNumForOnePage=12";
		request.cacheable = true;
		DownloadManager.getInstance(context).download(request,
				new ResourceDownloadCallback(this,
						context, resource));
		return lastStream;
	}

	// 下载定制资源
	public final void downloadCustomResources(Context context,
			DownloadListener listener) {
		DownloadRequest request = new DownloadRequest();
		request.id = "customresource";
		request.url = "http://www.lockscreen.example/LockCustomGet.json";
		request.cacheable = true;
		request.callback = new CustomResourceCallback(
				this, context, listener);
		DownloadManager.getInstance(context).createTask(request,
				downloadListener);
	}

	// 加载素材包
	public final void loadResourceFile(ScreenAssembly assembly,
			DownloadListener listener) {
		DownloadRequest request = new DownloadRequest();
		File resourceFile = new File(assembly.getResourcePath());
		// An existing package skips the download. The notifier is still posted to the handler, so
		// the listener is called on the main thread either way.
		if (!resourceFile.exists()) {
			request.callback = new ResourceFileDownloadCallback(
					this, assembly, listener);
			request.id = (assembly.getId() + "resourceFile");
			request.url = assembly.getResource();
			request.cacheable = false;
			request.filePath = assembly.getResourcePath();
			DownloadManager.getInstance(context).createTask(request,
					downloadListener);
		} else {
			handler.post(new ResourceLoadedNotifier(
					this, listener));
		}
	}

	public final void loadAssemblyResources(String classId, int isFree,
			int isVip, Context activityContext, DownloadListener listener) {
		DownloadRequest request = new DownloadRequest();
		ResourceDownloadResult result = new ResourceDownloadResult(
				this, activityContext, listener, classId);
		request.id = classId;
		request.callback = result;
		// The URL is built with the center's own context, while the task is queued with the
		// caller's context.
		request.url = PushUtils.buildComponentUrl(classId, isFree, isVip,
				context);
		request.cacheable = true;
		Log.d("AssemblyResourceCenter", "loadAssemblyResources--->网址" + request.url);
		DownloadManager.getInstance(activityContext).createTask(
				request, downloadListener);
	}

	/**
	 * classId may list several classes separated by commas; LocalResourceScanThread handles each
	 * in turn.
	 */
	public final void scanLocalResources(String classId,
			DownloadListener listener) {
		new LocalResourceScanThread(
				this, classId, listener).start();
	}

	/**
	 * 加载大图
	 * 
	 * @param assembly
	 *            资源种类
	 * @param listener
	 *            回调函数
	 */
	public final Bitmap loadBigBitmap(ScreenAssembly assembly,
			DownloadListener listener, int isFree, int isVip) {
		Bitmap scaledBitmap = null;
		File bigFile = new File(assembly.getBigPicturePath());
		// A missing big picture is queued for download and the small picture is returned as a
		// placeholder. A present one marks the assembly "downloaded" and calls the listener before
		// returning.
		if (!bigFile.exists()) {
			DownloadRequest request = new DownloadRequest();
			request.callback = new BigPictureDownloadCallback(
					this, listener, assembly);
			request.id = (assembly.getId() + "bigpre");
			request.url = assembly.getBigPicture();
			request.cacheable = true;
			request.filePath = assembly.getBigPicturePath();
			DownloadManager.getInstance(context).createTask(request,
					downloadListener);
			scaledBitmap = PushUtils.loadBitmapSized(
					assembly.getSmallPicturePath(), isFree, isVip);
		} else {
			assembly.setDownloadStatus("downloaded");
			if (listener != null) {
				listener.onResult("assembly_resource_loaded", "success");
			}
			scaledBitmap = PushUtils.loadBitmapSized(
					assembly.getBigPicturePath(), isFree, isVip);
		}
		return scaledBitmap;
	}

	/**
	 * 在新线程中加载组合数据
	 * */
	public final void loadAssemblyInBackground(Context context,
			DownloadListener listener) {
		Thread thread = new Thread(new LocalAssemblyLoader(
				this, context, listener));
		thread.start();
	}
}
