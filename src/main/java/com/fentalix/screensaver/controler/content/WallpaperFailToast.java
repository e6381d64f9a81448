/*
 * Shows a long toast saying wallpaper setting failed. LockKeywordLoader posts it to its
 * main-thread handler after an IOException.
 */
package com.fentalix.screensaver.controler.content;

import android.widget.Toast;

/**
 * 壁纸设置失败提示
 *
 */
final class WallpaperFailToast implements Runnable {

	private LockKeywordLoader owner;
	
	WallpaperFailToast(LockKeywordLoader holder){
		owner = holder;
	}
	
	@Override
	public final void run() {
		Toast.makeText(owner.context, "壁纸设置失败,请重试", Toast.LENGTH_LONG).show();
	}
}
