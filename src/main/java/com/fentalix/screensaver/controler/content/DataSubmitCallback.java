/*
 * Handles the reply to the lock-data submission, the last network step of the upload chain. It
 * parses the reply into the resource, caches the resource under its id, and passes the outcome to
 * the next callback. In the chain built by ZipUploadListener, that callback is a
 * DataUploadListener.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.util.Log;

import com.fentalix.screensaver.controler.content.json.JsonReader;
import com.fentalix.screensaver.controler.content.json.JsonResponseHandler;
import com.fentalix.screensaver.controler.content.json.ResultCallback;

/**
 * 向服务端提交数据后的回调类
 */
final class DataSubmitCallback extends JsonResponseHandler 
{
	private ResourceUploader owner;
	private final CommonResource resource;
	private final ResultCallback callback;

	DataSubmitCallback(ResourceUploader owner, ResultCallback handler, Context ctx, 
			CommonResource resource, ResultCallback callback) 
	{
		super(handler, ctx);
		this.owner = owner;
		this.resource = resource;
		this.callback = callback; 
	}
	
	@Override
	public final void onDataReceived(int errorCode, JsonReader reader) 
	{
		try 
		{
			resource.jsonParse(reader);
			
			ResourceCache cache = ResourceCache.getInstance(owner.context);
			// The id is read after jsonParse, so the cache key is whatever id the reply left in
			// the resource.
			cache.cacheResource(resource.getResourceId(), resource);

			callback.onResult(true, null);

		} catch (Exception e) {
			Log.i("wocao", "上传数据后解析出错：" + e.toString());
			Log.i("ScreenUploadCenter", "上传数据后解析出错：" + e.toString());
			e.printStackTrace();
			// Any exception from parsing or caching ends up here and reports failure with null
			// data, which DataUploadListener forwards as a null message.
			callback.onResult(false, null);
		}
	}
}
