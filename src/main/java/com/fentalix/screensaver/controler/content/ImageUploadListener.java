/*
 * Second step of the upload chain: after the preview image upload reports back, uploads the
 * resource's local zip as a multipart request with the user id. The request's ZipUrlCallback
 * reports to the ZipUploadListener built here. When the image step failed, it posts the failure
 * straight to the caller's listener instead.
 */
package com.fentalix.screensaver.controler.content;

import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.RequestParams;
import com.lf.mm.control.profile.UserInfoManager;
import com.fentalix.screensaver.controler.content.json.ResultCallback;
import com.fentalix.screensaver.controler.content.json.StringResultCallback;

import java.io.File;

/**
 * 上传图片后获取图片地址后的回调类
 */
final class ImageUploadListener implements ResultCallback
{
	/**
	 * Package-visible so ZipUploadListener and DataUploadListener can reach the uploader's context
	 * and handler through it.
	 */
	final ResourceUploader owner;
	private final CommonResource resource;
	private final StringResultCallback listener;
	private final String resourceId;

	ImageUploadListener(ResourceUploader owner, CommonResource resource, 
			StringResultCallback listener, String resourceId)
	{
		this.owner = owner;
		this.resource = resource;
		this.listener = listener;
		this.resourceId = resourceId;
	}

	@Override
	public final void onResult(boolean succeeded, Object data) 
	{
		if (succeeded) 
		{
			Log.i("wocao", "此时的锁屏名称111：" + resource.getResourceName());
			ResultCallback callback = new ZipUploadListener(
					this, resource, listener, resourceId);
			File file = new File(resource.getResourcePath());
			if (file.exists()) 
			{
				ZipUrlCallback mZipUrlCallback = new ZipUrlCallback(owner, callback, owner.context, resource, callback); 
				DownloadRequest request = null;
		            try {
		            	request = new DownloadRequest();
		            	RequestParams mRequestParams = new RequestParams();
		            	mRequestParams.addFile("file", new File(resource.getResourcePath()));
		            	mRequestParams.addParam("user_id", UserInfoManager.getInstance(owner.context).getUser().getUserId());
		            	request.params = mRequestParams;
	            		request.url = "http://www.lockscreen.example/lock/fileUploadZip.json";
	            		request.isCallBackOnMainThread = true;
	            		// The local zip path serves as both the tag and the id of the request.
	            		request.tag = resource.getResourcePath();
	            		request.id = resource.getResourcePath();
		            	DownloadManager.getInstance(owner.context).createTask(request, mZipUrlCallback);
		            	Log.i("wocao", "这里上传的文件路径为诶：" + resource.getResourcePath());
						Log.d("ScreenUploadCenter", "上传文件的网址--->" + request.url + "--这里上传的文件路径为诶：" + resource.getResourcePath());
		            } catch (Exception e) {
					// An exception here, or a missing zip below, goes through the
					// ZipUploadListener's failure branch, which posts the message to the caller's
					// listener.
					callback.onResult(false, e.toString());
					e.printStackTrace();
				}
			} 
			else 
			{
				callback.onResult(false, "文件不存在");
			}
		} 
		else {
			// data is the String from the previous step; it is null when ImageUrlCallback could
			// not read the reply.
			owner.handler.post(new FailureNotifier(owner, listener, (String)data));
			Log.d("ScreenUploadCenter", "上传锁屏图片失败");
		}
	}
}
