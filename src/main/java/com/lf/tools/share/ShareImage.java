package com.lf.tools.share;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The image of a share. Other apps get it as a file, so the bitmap is written as a PNG to the
 * external cache directory the first time the file is asked for.
 */
public final class ShareImage {

	private final Activity activity;
	private final Bitmap bitmap;
	private File imageFile;

	public ShareImage(Activity activity, Bitmap bitmap) {
		this.activity = activity;
		this.bitmap = bitmap;
	}

	public final File getImageFile() throws IOException {
		if (imageFile == null) {
			File file = new File(activity.getExternalCacheDir(), "share_image.png");
			FileOutputStream stream = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				stream.flush();
			} finally {
				stream.close();
			}
			imageFile = file;
		}
		return imageFile;
	}
}
