/*
 * Zips the entrance folder to enterence.zip in the zip folder and reports that path through
 * ModuleResultHolder. Any exception while zipping reports an empty result instead.
 */
package com.fentalix.view.tools.anim.modules.tool;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;

import java.io.File;

/**
 *zip压缩 回调 
 */
class ZipPackCallback {
	final EnterenceToZip owner;
	private final ModuleResultHolder listener;

	ZipPackCallback(EnterenceToZip owner, ModuleResultHolder listener) {
		this.owner = owner;
		this.listener = listener;
	}

	public void extractAndNotify() {
		try {
			// 压缩资源zip
			File file = new File(PushUtils.getZipFolderDir()
					+ "/" + "enterence.zip");
			// Removes any archive left by an earlier build before zipResourceFolder runs.
			if (file.exists()) {
				file.delete();
			}
			ScreenResourceManager.zipResourceFolder(
					PushUtils.getEnterenceDir(),
					PushUtils.getZipFolderDir(), "enterence.zip");
			//返回
			listener.finishWithPath(PushUtils.getZipFolderDir()
					+ "/" + "enterence.zip");
		} catch (Exception e) {
			e.printStackTrace();
			listener.notifyEmpty();
		}
	}

	/**
	 * Used when saving the bitmap fails; it reports null in the same way as a failed zip.
	 */
	public void notifyFailure() {
		listener.notifyEmpty();
	}
}
