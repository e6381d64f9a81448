/*
 * Starts the upload of a user-made lock screen and holds the state every step shares: the context
 * and a handler bound to the main looper. The steps run in order: the big preview image, then the
 * zip file, then the resource data. Each step's callback starts the next one. The final result
 * reaches the caller's listener through a handler post.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.RequestParams;
import com.lf.mm.control.profile.UserInfoManager;
import com.fentalix.screensaver.controler.content.json.ResultCallback;
import com.fentalix.screensaver.controler.content.json.StringResultCallback;

import java.io.File;

/**
 * 上传用户自定义锁屏资源的上传类
 */
public final class ResourceUploader 
{

	/**
	 * Package-visible so the listener classes can read it through their owner references.
	 */
	Context context = null; 
	Handler handler;

	public ResourceUploader(Context context)
	{
		this.context = context; 
		// Every success or failure notice in the chain is posted through this handler, so the
		// caller's listener runs on the main thread.
		handler = new Handler(this.context.getMainLooper());
	}

	public final void uploadResource(CommonResource resource, 
			StringResultCallback listener)
	{
		String resourceId = resource.getResourceId();
		
		ResultCallback callback = new ImageUploadListener(this, resource, listener, resourceId);
		// The big preview image is uploaded first; if that file is missing, the chain stops here
		// with the message "文件不存在".
		File file = new File(resource.getResourceBigPrePath());
		if (file.exists()) {
				/* 调用webservice上传图片 */
			ImageUrlCallback mImageUrlCallback = new ImageUrlCallback(this , callback, this.context, resource, callback);
            DownloadRequest request = null;
			try {
				request = new DownloadRequest();
				RequestParams mRequestParams = new RequestParams();
				mRequestParams.addFile("file", new File(resource.getResourceBigPrePath()));
				mRequestParams.addParam("user_id", UserInfoManager.getInstance(context).getUser().getUserId());
				mRequestParams.addParam("name", resource.getResourceName());
				request.params = mRequestParams;
				request.url = "http://www.lockscreen.example/lock/fileUploadImg.json";
				request.isCallBackOnMainThread = true;
				request.tag = resource.getResourceBigPrePath();
				request.id = resource.getResourceBigPrePath();
	            	DownloadManager.getInstance(context).createTask(request, mImageUrlCallback);
	            	Log.i("test", "上传图片网址：" + request.url);
					Log.d("ScreenUploadCenter", "上传图片网址：" + request.url);
			} catch (Exception e) {
				Log.i("test", "上传图片失败：" + e.toString());
				Log.d("ScreenUploadCenter", "上传图片失败：" + e.toString());
				callback.onResult(false, e.toString());
				e.printStackTrace();
			}
			
			
		} 
		else {
			callback.onResult(false, "文件不存在");
		}
	}
}
