package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.content.editor.AssemblyResourceCenter;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

/**
 * Reads a font's small picture off the UI thread. A picture already on disk is cached and shown
 * through imageCallback; otherwise it is downloaded and downloadCallback shows it.
 */
final class PreviewLoadThread extends Thread {
	private FontAttributeEditor panel;
	private final FontViewHolder holder;
	private final PreviewDownloadCallback downloadCallback;
	private final ScreenAssembly assembly;
	private final PreviewImageCallback imageCallback;

	PreviewLoadThread(FontAttributeEditor editor, FontViewHolder holder, PreviewDownloadCallback downloadCallback,
			ScreenAssembly assembly, PreviewImageCallback imageCallback) {
		this.panel = editor;
		this.holder = holder;
		this.downloadCallback = downloadCallback;
		this.assembly = assembly;
		this.imageCallback = imageCallback;
	}

	@Override
	public final void run() {
		// The last two slots of loadSmallBitmap are the decode width and height.
		Bitmap bitmap = new AssemblyResourceCenter(panel.getContext()).loadSmallBitmap(assembly,
				downloadCallback, panel.imageWidth, panel.imageHeight);
		if (bitmap != null) {
			panel.previewCache.put(assembly.getId(), bitmap);
			imageCallback.sendEmptyMessage(0);
		}
	}
}
