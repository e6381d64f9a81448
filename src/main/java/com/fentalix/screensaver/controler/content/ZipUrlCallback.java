/*
 * Reads the "path" field from the reply to the zip upload, stores it as the resource's remote zip
 * URL, and passes it to the next callback. ZipUploadListener later sends that URL as zippath. Any
 * exception reports failure with null data.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.util.Log;

import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.controler.content.json.JsonResponseHandler;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

/**
 * 上传zip包后获取zip包地址的回调类
 */
final class ZipUrlCallback extends JsonResponseHandler 
{
	private final CommonResource resource;
	private final ResultCallback callback;

	ZipUrlCallback(ResourceUploader owner, ResultCallback handler, Context ctx, 
			CommonResource resource, ResultCallback callback) 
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
			String zipUrl = reader.optString("path", (String) null, true);
			Log.i("wocao", "获取到上传的文件的网址:" + zipUrl);
			Log.d("ScreenUploadCenter", "获取到上传的文件的网址:" + zipUrl);
			resource.setResource(zipUrl);
			// In the chain built by ImageUploadListener, this callback is the ZipUploadListener,
			// which starts the data submission.
			callback.onResult(true, zipUrl);
		} catch (Exception e) {
			e.printStackTrace();
			callback.onResult(false, null);
		}
	}
}
