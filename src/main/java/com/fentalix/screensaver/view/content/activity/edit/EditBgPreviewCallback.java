/*
 * Fills a background preview ImageView once a download finishes, whatever the result string is. It
 * asks AssemblyDownloader for the bitmap of assembly "1", scaled to the width and height given at
 * construction. A null preview makes the callback do nothing.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.tools.DownloadListener;

final class EditBgPreviewCallback extends DownloadListener {

	private EditBgActivity activity;

	private final ImageView preview;

	private final int width;

	private final int height;

	EditBgPreviewCallback(EditBgActivity activity, ImageView preview, int width, int height) {
		this.activity = activity;
		this.preview = preview;
		this.width = width;
		this.height = height;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String type, String result) {
		if (preview == null) return;
		preview.setImageBitmap(AssemblyDownloader.getInstance().getBitmap(activity, AssemblyDownloader.getInstance().getAssembly("1"), null, width, height));
	}

}
