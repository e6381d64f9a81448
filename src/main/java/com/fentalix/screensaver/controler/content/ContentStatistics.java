/*
 * Keeps one process-wide instance that reads and writes a single string, the statistics resource
 * id, in the private preferences file "content_statistics". The instance keeps the context passed
 * on the first call; later calls to getInstance ignore their argument.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 内容统计类
 */
public final class ContentStatistics 
{
	private static ContentStatistics instance = null;
	
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;
	private Context context;
	
	private ContentStatistics(Context context) {
		this.context = context;
	}
	
	public static ContentStatistics getInstance(Context context) {
		if (instance == null) {
			instance = new ContentStatistics(context);
		}
		return instance;
	}

	/**
	 * 获取统计的ID
	 * @return id
	 */
	public final String getResourceId() 
	{
		sp = this.context.getSharedPreferences("content_statistics", Context.MODE_PRIVATE);
		// Returns the empty string when no id has been stored yet.
		return sp.getString("resource_id", "");
	}

	/**
	 * 设置统计的ID
	 * @param id 需要统计的id
	 */
	public final void setResourceId(String id) 
	{
		sp = this.context.getSharedPreferences("content_statistics", Context.MODE_PRIVATE);
		editor = sp.edit();
		editor.putString("resource_id", id);
		// commit writes on the calling thread before returning.
		editor.commit();
	}
}
