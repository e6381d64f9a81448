/*
 * Reacts to the outcome of a ScreenAssembly resource download. On "success" it unzips the resource
 * into the DIY folder, registers that folder with BitmapCache and has the AnimationContainer parse
 * group.xml. It then reports "change_success" and deletes group.xml. Any failure along the way
 * deletes the downloaded file and reports "change_fail". "download_err" and "server_err" also
 * report "change_fail", while any other value returns without a callback.
 */
package com.fentalix.view.tools.anim.modules.tool;

import android.content.Context;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.view.tools.anim.AnimationContainer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class ResourceDownloadCallback extends DownloadListener {
	private final ScreenAssembly assembly;
	private final Context context;
	private final AnimationContainer listener;
	private final DownloadListener callback;

	ResourceDownloadCallback(final ResourceDownloadTask owner, final ScreenAssembly assembly, final Context context, final AnimationContainer listener, final DownloadListener callback) {
		this.assembly = assembly;
		this.context = context;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(final String key, final String value) {
		if (value.equals("success")) {
			// 下载成功
			try {
				PushUtils.unzipFile(
						assembly.getResourcePath(),
						ResourcePaths.getDiyDir(context), null);
				String groupPath = "";
				// Joins the folder and file name with exactly one slash: "/sd/diy/" and "/sd/diy"
				// both give "/sd/diy/group.xml".
				if (ResourcePaths.getDiyDir(context).endsWith("/")) {
					groupPath = ResourcePaths.getDiyDir(context) + "group.xml";
				} else {
					groupPath = ResourcePaths.getDiyDir(context) + "/group.xml";
				}
				File file = new File(groupPath);
				// If the zip held no group.xml, opening it throws FileNotFoundException, which is
				// an IOException, so control goes to the failure path.
				FileInputStream is = new FileInputStream(file);
				BitmapCache.getInstance()
					.addCache(ResourcePaths.getDiyDir(context));

				try {
					// A parse error is handled as an unzip failure: "change_fail" is reported.
					listener.parseModules(is);
				} catch (Exception e) {
					throw new IOException(e);
				} finally {
					is.close();
				}
				callback.onResult(null, "change_success");// 成功回调
				// group.xml is deleted after the success callback, while the other unzipped
				// resources stay in the DIY folder.
				file.delete();
				return;
			} catch (IOException e) {// 错误异常处理
				// On failure only the downloaded archive is deleted; files already unzipped are
				// left in place.
				String tmp_path = assembly.getResourcePath();
				File file = new File(tmp_path);
				if (file.exists()) {
					// 删除临时文件
					file.delete();
				}
				e.printStackTrace();
			}
		} else if ("download_err".equals(value) || "server_err".equals(value)) {
			// 服务器错误
		} else {
			// Any value other than success or the two error codes returns without calling
			// callback.
			return;
		}
		callback.onResult(null, "change_fail");// 失败回调
	}
}
