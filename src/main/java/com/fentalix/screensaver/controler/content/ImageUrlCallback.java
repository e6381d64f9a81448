/*
 * Reads the "path" field from the reply to the preview image upload, stores it as both the big and
 * small picture URL of the resource, and passes it to the next callback. Any exception while
 * reading reports failure with null data.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.util.Log;

import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.controler.content.json.JsonResponseHandler;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

/**
 * 上传图片获取图片地址的回调类
 */
final class ImageUrlCallback extends JsonResponseHandler 
{
	private final CommonResource resource;
	private final ResultCallback callback;

	ImageUrlCallback(ResourceUploader owner, ResultCallback handler,
					 Context ctx, CommonResource resource,
					 ResultCallback callback) 
		{
		super(handler, ctx);
		this.resource = resource;
		this.callback = callback;
	}

	@Override
	public final void onDataReceived(int errorCode, JsonReader reader) 
	{
		try 
		{
			String picUrl = reader.optString("path", (String) null, true);
			
			Log.i("wocao", "获取到上传图片的路径：" + picUrl);
			Log.i("ScreenUploadCenter", "获取到上传图片的路径：" + picUrl);
			
			// Only one image is uploaded in this chain, so both picture URLs point to the same
			// remote file.
			resource.setBigPicture(picUrl);
			resource.setSmallPicture(picUrl);
			callback.onResult(true, picUrl);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(false, null);
		}
	}
}
