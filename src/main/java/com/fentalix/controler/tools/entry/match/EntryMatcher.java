/*
 * Base class for every entry matcher. Subclasses decide what matching and clicking an entry does,
 * and this class provides the image cache they share. Images live at
 * <root>/.entry/<parentId>/images/<md5 of URL>, with the root chosen by a StoragePathHelper built
 * from EntryManager.loveTag. saveBitmap downloads an image on the calling thread and refresh does
 * the same on a new thread. Both copy the bytes through write and announce success with
 * ACTION_ENTRY_IMAGE_LOADED.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.lf.controler.tools.NetWorkManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.StoragePathHelper;
import com.fentalix.controler.tools.entry.UriStreamSource;
import com.fentalix.controler.tools.entry.task.TaskEntry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class EntryMatcher {
	
	/**
	 * Shared by all matchers and by Entry; getImageSavePath reads it while synchronized on the
	 * class.
	 */
	private static StoragePathHelper mFolderSelector = new StoragePathHelper(EntryManager.loveTag);

	private static final int COMPRESSION_QUALITY = 100;

	protected Context mContext;
	
	public EntryMatcher(Context ctx){
		mContext = ctx;
	}
	
	public abstract void match(Entry data,boolean packgesLoadImgFirst);
	
	public abstract void goTo(Context ctx,TaskEntry task);
	
	public abstract void goTo(Context ctx,Entry entry);
	
	public abstract void goToActivity(Context contexte, Entry entry);
	
	public static synchronized String getImageSavePath(Context ctx,String parentId,String filename){
		// Root R, parent id 12 and name abc give R/.entry/12/images/abc. A null parentId becomes
		// the text null in the path.
		return mFolderSelector.getStoragePath(ctx)+ "/.entry/" + parentId + "/images/" + filename;
	}
	
	protected String saveBitmap(Entry data,boolean packgesLoadImgFirst){
		// The cache path is always derived from the HTTP image URL, even when another image source
		// is used.
		String imgPath =  getImageSavePath(mContext,data.getParentId(), PushUtils.md5(data.getHttpImage()));
		File file = new File(imgPath);
		// When package images come first, the entry's image URI is returned as the path and
		// nothing is downloaded. getImage() must not be null here.
		if(packgesLoadImgFirst){
			imgPath = data.getImage().toString();
		}
		else if(!file.exists() && NetWorkManager.getInstance(mContext).isNetworkConnected() && !"".equals(data.imageUrl.trim())){
			// Only http and https images are fetched here.
			String scheme = Uri.parse(data.imageUrl).getScheme();
			// Downloads only when the file is missing, a network is connected, the URL is not
			// blank and its scheme is http or https; in every other case the cache path is
			// returned as is.
			if("http".equals(scheme) || "https".equals(scheme)){
				UriStreamSource uriStreamSource = new UriStreamSource(Uri.parse(data.imageUrl));
				try {
					// The download runs on the calling thread, so match blocks until the image is
					// written or fails.
					InputStream is = uriStreamSource.openStream(mContext); 
					write(file.getParentFile().toString(), file.getName(), is, false);
					
					Intent intent = new Intent(EntryManager.ACTION_ENTRY_IMAGE_LOADED);
					intent.putExtra("id", data.getId());
					mContext.sendBroadcast(intent);
				} catch (Exception e) {
					e.printStackTrace();
					// On failure the partial file is deleted and the entry's image falls back to
					// the raw URL.
					file.delete();
					data.setImage(Uri.parse(data.imageUrl));
				}
			}
		}
		
		// The returned path may name a file that does not exist yet, for example when offline.
		return imgPath;
	}
	
	public void write(String dirPath, String fileName, InputStream in, boolean append) throws IOException{
		File file = new File(dirPath, fileName);
		// The result of mkdirs is ignored. If the folder cannot be made, opening the output stream
		// below throws instead.
		file.getParentFile().mkdirs();
		try {
			BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file, append));
			try {
				byte[] buffer = new byte[8192];
				int len;
				// Copies in 8192-byte chunks until read returns -1.
				while((len = in.read(buffer)) != -1){
					bufferedOutputStream.write(buffer, 0, len);
				}
				bufferedOutputStream.flush();
			} finally {
				bufferedOutputStream.close();
			}
		} finally {
			// The input is closed in every case, even when the output file cannot be opened, so
			// the caller gives up ownership of in.
			in.close();
		}
	}

	/**
	 * Each call starts its own thread and returns at once.
	 */
	public static void refresh(final Context ctx, final Entry task) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (task.getIntent() == null) {
					return;
				}
				
				// The cache path needs the parent id, so entries without one, or without an
				// intent, are skipped.
				if (task.getParentId() == null) {
					return;
				}
				
				String url = task.getHttpImage();
				String path = EntryMatcher.getImageSavePath(ctx, task.getParentId(), PushUtils.md5(url));
				File file = new File(path);
				if (!file.exists()) {
					UriStreamSource uriStreamSource = new UriStreamSource(Uri.parse(url));
					try {
						InputStream is = uriStreamSource.openStream(ctx);
						
						// A temporary DefaultEntryMatcher is created only to reach the instance
						// method write.
						new DefaultEntryMatcher(ctx).write(file.getParentFile().toString(),file.getName(), is ,false);
						
						// The broadcast is sent only when the file actually exists after the
						// write; otherwise an error is logged.
						if (file.exists()) {
							Intent intent = new Intent(EntryManager.ACTION_ENTRY_IMAGE_LOADED);
							intent.putExtra("id", task.getId());
							ctx.sendBroadcast(intent);
						} else {
							Log.e("EntryManager", "图片更新失败，url:" + url + ", path:" + path);
						}
					} catch (Exception e) {
						e.printStackTrace();
						// The partial file is deleted because the exists check above would
						// otherwise skip the next attempt.
						file.delete();
					}
				}
			}
		}).start();
	}
	
}
