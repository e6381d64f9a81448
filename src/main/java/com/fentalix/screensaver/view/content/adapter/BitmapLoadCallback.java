/*
 * Receives download progress for the row image that EditAllAdapter sets up for class id "1". On a
 * result it ignores the name and path and asks AssemblyDownloader again for that assembly at 60dp
 * square, this time without a callback. It then writes the bitmap into the image view captured at
 * construction.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.tools.DownloadListener;

final class BitmapLoadCallback  extends DownloadListener {
	
	private EditAllAdapter adapter;
	
	private final ImageView imageView;
	
	BitmapLoadCallback(EditAllAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}
	
	@Override
	public final void onStart() {
	}
	    
	@Override
	public final void onResult(String name, String path) {
		if(imageView != null) {
            imageView.setImageBitmap(AssemblyDownloader.getInstance().getBitmap(this.adapter.getContext(),
            		AssemblyDownloader.getInstance().getAssembly("1"), 
            		null, ScreenResourceManager.dpToPx(adapter.getContext(), 60), ScreenResourceManager.dpToPx(adapter.getContext(), 60)));
        }
	}
}
