/*
 * Final step of the upload chain: once the submission succeeded, moves the resource's local files
 * from the id it had before uploading to the id it holds now and updates the stored paths. It then
 * posts success to the caller's listener on the uploader's handler. On failure it posts a
 * FailureNotifier with the message it was given.
 */
package com.fentalix.screensaver.controler.content;

import android.util.Log;

import com.fentalix.screensaver.controler.content.json.StringResultCallback;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

import java.io.File;

/**
 * 完成从添加锁屏数据后的返回操作
 */
final class DataUploadListener implements ResultCallback
{
	private ZipUploadListener owner;
	private final CommonResource resource;
	/**
	 * The id captured when uploadResource started; the local folder and file names still use it.
	 */
	private final String resourceId;
	private final StringResultCallback listener;

	DataUploadListener(ZipUploadListener zipUploadListener, 
			CommonResource uploaded, String uploadId, StringResultCallback listener) 
	{
		this.owner = zipUploadListener;
		this.resource = uploaded;
		this.resourceId = uploadId;
		this.listener = listener;
	}

	@Override
	public final void onResult(boolean succeeded, Object data) 
	{
		if (succeeded) 
		{
			Log.i("wocao", "此时的锁屏名称333：" + resource.getResourceName());
			ResourceUploader uploader = owner.owner.owner;
			
			String resourceId = resource.getResourceId();
			
			// The folder is renamed first because the old file paths below are built inside the
			// new folder while keeping the old id as file name prefix. Example: with old id "a"
			// and new id "b", the folder for "a" becomes the folder for "b", then "asmall.png"
			// inside it moves to the small image path for "b".
			File oldPre = new File(ResourcePaths.getSubDir(this.resourceId, uploader.context));
			oldPre.renameTo(new File(ResourcePaths.getSubDir(resourceId, uploader.context)));
			
			String oldSmallPre = ResourcePaths.getSubDir(resourceId, uploader.context) + "/" + this.resourceId + "small.png";
			String oldBigPre = ResourcePaths.getSubDir(resourceId, uploader.context) + "/" + this.resourceId + "big.png";
			String oldZip = ResourcePaths.getSubDir(resourceId, uploader.context) + "/" + this.resourceId + ".zip";
			
			Log.i("test", "原来的图片：" + oldSmallPre);
			
			String newSmallPre = ResourcePaths.getSmallImagePath(new CommonResource(resourceId), uploader.context);
			String newBigPre = ResourcePaths.getBigImagePath(new CommonResource(resourceId), uploader.context);
			String newZip = ResourcePaths.getZipPath(new CommonResource(resourceId), uploader.context);
			
			Log.i("test", "修改后的图" + newSmallPre);
			
			oldPre = new File(oldSmallPre);
			if (oldPre.exists()) {
				Log.i("test", "发现存在");
				oldPre.renameTo(new File(newSmallPre));
				// Each stored path changes only when its old file existed, so a missing image or
				// zip keeps its previous path.
				this.resource.setResourceSmallPath(newSmallPre);
			}
			
			oldPre = new File(oldBigPre);
			if (oldPre.exists()) {
				oldPre.renameTo(new File(newBigPre));
				this.resource.setResourceBigPrePath(newBigPre);
			}
			
			oldPre = new File(oldZip);
			if (oldPre.exists()) {
				oldPre.renameTo(new File(newZip));
				this.resource.setResourcePath(newZip);
			}
			uploader.handler.post(new SuccessNotifier(uploader, listener));
			
		} 
		else {
			owner.owner.owner.handler.post(new FailureNotifier(
					owner.owner.owner, listener, (String) data));
			Log.d("ScreenUploadCenter", "上传锁屏数据失败");
		}
	}
}
