package com.lf.view.tools.imagecache;

import com.fentalix.tool.ServerUrl;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fentalix.screensaver.view.content.storage.StorageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads an image from the net. The file is kept in the cache directory under the given key (or a
 * name made from the url), so a second load reads the file.
 */
final class NetworkImageRequest extends ImageRequest {

	public NetworkImageRequest(Context context, ImageStore store, String path, String key, String dir,
			StorageInfo options) {
		super(context, store, path, key, dir, options);
	}

	@Override
	public final void execute(final BitmapCallback callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				callback.onResult(download());
			}
		}).start();
	}

	private Bitmap download() {
		File file = null;
		if (dir != null) {
			String name = key != null ? key : "/" + Integer.toHexString(path.hashCode());
			if (!name.startsWith("/") && !dir.endsWith("/")) {
				name = "/" + name;
			}
			file = new File(dir + name);
			if (file.exists()) {
				Bitmap bitmap = decode(file);
				if (bitmap != null) {
					return bitmap;
				}
			}
		}
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) ServerUrl.url(path).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream in = connection.getInputStream();
			if (file == null) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			}
			file.getParentFile().mkdirs();
			File temp = new File(file.getPath() + ".tmp");
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(temp);
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				try {
					if (out != null) {
						out.close();
					}
				} finally {
					in.close();
				}
			}
			temp.renameTo(file);
			return decode(file);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private Bitmap decode(File file) {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		if (options != null) {
			decodeOptions.inPreferredConfig = options.config;
			if (options.maxWidth > 0 || options.maxHeight > 0) {
				decodeOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(file.getPath(), decodeOptions);
				int sample = 1;
				while ((options.maxWidth > 0 && decodeOptions.outWidth / (sample * 2) >= options.maxWidth)
						|| (options.maxHeight > 0 && decodeOptions.outHeight / (sample * 2) >= options.maxHeight)) {
					sample *= 2;
				}
				decodeOptions.inJustDecodeBounds = false;
				decodeOptions.inSampleSize = sample;
			}
		}
		return BitmapFactory.decodeFile(file.getPath(), decodeOptions);
	}
}
