package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

/**
 * Shows a font preview that PreviewLoadThread put into the editor's preview cache. Created on the
 * UI thread, so the message is handled there.
 */
final class PreviewImageCallback extends Handler {
	private FontAttributeEditor panel;
	private final FontViewHolder holder;
	private final ScreenAssembly assembly;

	PreviewImageCallback(FontAttributeEditor editor, FontViewHolder holder, ScreenAssembly assembly) {
		this.panel = editor;
		this.holder = holder;
		this.assembly = assembly;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The cell may have been recycled for another font, or the editor released.
		if (panel.fontGridView == null || holder.assembly != assembly) {
			return;
		}
		Bitmap bitmap = (Bitmap) panel.previewCache.get(assembly.getId());
		if (bitmap != null) {
			holder.preview.setImageBitmap(bitmap);
			holder.loading.setVisibility(View.GONE);
		}
	}
}
