package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Bitmap;
import android.view.View;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.DownloadListener;

/**
 * Follows the download of a font's small picture and shows it once it is on disk.
 */
final class PreviewDownloadCallback extends DownloadListener {
	private FontAttributeEditor panel;
	private final ScreenAssembly assembly;
	private final FontViewHolder holder;

	PreviewDownloadCallback(FontAttributeEditor editor, ScreenAssembly assembly, FontViewHolder holder) {
		this.panel = editor;
		this.assembly = assembly;
		this.holder = holder;
	}

	@Override
	public final void onStart() {
	}

	@Override
	public final void onResult(String key, String result) {
		if (panel.fontGridView == null || !"success".equals(result)) {
			return;
		}
		Bitmap bitmap = PushUtils.loadBitmapSized(assembly.getSmallPicturePath(), panel.imageWidth, panel.imageHeight);
		if (bitmap == null) {
			return;
		}
		panel.previewCache.put(assembly.getId(), bitmap);
		if (holder.assembly == assembly) {
			holder.preview.setImageBitmap(bitmap);
			holder.loading.setVisibility(View.GONE);
		}
	}
}
