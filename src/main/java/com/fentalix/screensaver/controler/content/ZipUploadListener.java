/*
 * Third step of the upload chain: once the zip upload returned its remote URL, posts the
 * resource's metadata and remote URLs as a form body to the submit endpoint. The request's
 * DataSubmitCallback reports to a DataUploadListener. A failure from the zip step, or any
 * exception while building or starting the request, is reported to the caller's listener.
 */
package com.fentalix.screensaver.controler.content;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.profile.UserInfoManager;
import com.fentalix.screensaver.controler.content.json.ResultCallback;
import com.fentalix.screensaver.controler.content.json.StringResultCallback;

import java.net.URLEncoder;

/**
 * 上传zip包后获取zip包地址后的回调类
 */
final class ZipUploadListener implements ResultCallback
{
	/**
	 * Package-visible so DataUploadListener can reach the uploader through owner.owner.
	 */
	final ImageUploadListener owner;
	private final CommonResource resource;
	private final StringResultCallback listener;
	private final String resourceId;

	ZipUploadListener(ImageUploadListener imageListener, CommonResource resource, 
			StringResultCallback listener, String resourceId)
	{
		this.owner = imageListener;
		this.resource = resource;
		this.listener = listener;
		this.resourceId = resourceId;
	}

	@Override
	public final void onResult(boolean succeeded, Object data) 
	{
		if (succeeded) 
		{
			Log.i("wocao", "此时的锁屏名称222：" + resource.getResourceName());

			ResourceUploader owner = this.owner.owner;
			ResultCallback callback = new DataUploadListener(this, 
					resource, resourceId, listener);
			DataSubmitCallback mDataSubmitCallback = new DataSubmitCallback(owner, callback, owner.context, resource, callback);
			
            
            try {
				String params = "user_id="+UserInfoManager.getInstance(owner.context).getUser().getUserId();
				params+="&lock_id="+resource.getResourceId();
				params+="&samallimgpath="+resource.getSmallPicture();
				params+="&imgspath="+resource.getBigPicture();
				params+="&zippath="+resource.getResource();
				// Only the title and description are URL-encoded as UTF-8; the other values go in
				// as they are. Example: a title "my lock" is sent as "my+lock". String.valueOf
				// turns a null description into "null" before encoding.
				params+="&name="+ URLEncoder.encode(resource.getResourceTitle(), "UTF-8");
				params+="&zipsize="+resource.getResourceSize();
				params+="&introduction="+ URLEncoder.encode(String.valueOf(resource.getResourceDescription()), "UTF-8");
				ApplicationInfo mInfo = owner.context.getPackageManager().getApplicationInfo(owner.context.getPackageName(), PackageManager.GET_META_DATA);
				// Reads the integer meta-data "core" of the application; Bundle.getInt gives 0
				// when the key is absent. When the application has no meta-data at all, metaData
				// is null and the resulting exception falls into the catch below.
				String mCorePac = mInfo.metaData.getInt("core")+"";
				params+="&codeVersion="+mCorePac; 
				String url = "http://www.lockscreen.example/lock/addOwnLock.json";
				   
            	DownloadRequest request = new DownloadRequest();
            	request.isPost = true;
            	request.postData = params;
            	request.url = url;
            	request.isCallBackOnMainThread = true;
            	request.tag = resource.getResourceBigPrePath();
            	request.id = resource.getResourceBigPrePath();
            	request.parseMode = 1;
            	request.isCallBackOnMainThread = true;
            	DownloadManager.getInstance(owner.context).createTask(request, mDataSubmitCallback);
            	Log.i("wocao", "上传锁屏数据网址：" + url);
				Log.i("wocao", "上传锁屏数据参数：" + params);
				Log.d("ScreenUploadCenter", "上传锁屏数据网址：" + url);
				Log.d("ScreenUploadCenter", "上传锁屏数据参数：" + params);
            } catch (Exception e) {
				// Reporting through DataUploadListener's failure branch posts the exception text
				// to the caller's listener.
				callback.onResult(false, e.toString());
				e.printStackTrace();
			}
		} 
		else {
			owner.owner.handler.post(new FailureNotifier(owner.owner, listener, (String)data));
			Log.d("ScreenUploadCenter", "上传锁屏文件失败");
		}
	}
}
