/*
 * Download listener for the voice preview. When a download finishes, it rebuilds the preview
 * items; if the first item has a part bitmap, it applies that item and shows its composite bitmap
 * as the foreground view's background, clearing the background view.
 */
package com.fentalix.screensaver.view.tools;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.util.ArrayList;

final class VoiceRefreshCallback extends DownloadListener {
    private VoiceContent content;

    VoiceRefreshCallback(VoiceContent content) {
        this.content = content;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String url, String filepath) {
        content.previewManager.refresh();
        ArrayList<ResourceLoader> items = content.previewManager.getItems();
        ResourceLoader item = items.get(0);
        content.previewManager.refresh();
        // Nothing is redrawn when the first item still lacks a part bitmap.
        if (item.getPartBitmap() != null) {
            content.applyPart(item);
            Bitmap bitmap = item.getCompositeBitmap();
            content.fgView.setBackgroundDrawable(new BitmapDrawable(content.getResources(), bitmap));
            content.bgView.setBackgroundDrawable(null);
        }
    }
}
