/*
 * Receives a downloaded entrance bitmap, saves it as a JPEG at the current bitmap path, moves it
 * into the background folder, and then has ZipPackCallback zip and report the result. An
 * IOException reports an empty result instead.
 */
package com.fentalix.view.tools.anim.modules.tool;

import android.graphics.Bitmap;

import com.lf.mm.control.money.PushUtils;

import java.io.IOException;

/**
 * 图片已准备回调类
 */
class BitmapSaveCallback {
	final EnterenceToZip owner;
	private final ZipPackCallback resultCallback;

	BitmapSaveCallback(EnterenceToZip owner, ZipPackCallback resultCallback) {
		this.owner = owner;
		this.resultCallback = resultCallback;
	}

	public void onBitmapReady(Bitmap bitmap) {
		try {
			// 保存bitmap
			owner.saveBitmapAsJpeg(bitmap, PushUtils.getCurrentBitmapPath());
			// 替换背景
			owner.installDefaultBackground();
			// 发送资源，返回资源路径
			resultCallback.extractAndNotify();
		} catch (IOException e) {
			e.printStackTrace();
			resultCallback.notifyFailure();
		}
	}
}
