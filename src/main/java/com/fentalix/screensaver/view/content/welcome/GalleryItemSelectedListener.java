/*
 * Turns gallery selection changes into Messages for the handler that
 * AssetsGallery.getSelectionHandler returns.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
    private AssetsGallery gallery;

    GalleryItemSelectedListener(AssetsGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected position travels in the data Bundle under the key index, while the what and
        // arg fields keep their defaults. Clearing the selection sends nothing.
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        message.setData(bundle);
        Handler handler = AssetsGallery.getSelectionHandler(this.gallery);
        handler.sendMessage(message);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
