/*
 * Holds one launchable entry: its intent, text, ids, open/closed status and image. An image URL
 * starting with http is read only from a cache file named by the parent id and the MD5 of the URL.
 * Any other URI is decoded directly. getRealImage keeps the decoded bitmap in a SoftReference and,
 * when no image is found, asks EntryMatcher.refresh to download it on a background thread. Each
 * successful load broadcasts ACTION_ENTRY_IMAGE_LOADED with the entry id.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.UriStreamSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

public class Entry {
	private ParseableIntent intent;
	
	private Uri image;
	
	private String text;
	
	private String parentId;
	
	private String id;
	
	public static final int STATUS_OPEN = 1;
	
	public static final int STATUS_CLOSE = 0;
	
	public static final int STATUS_ERR = -1;
	
	/**
	 * New entries start closed. The matchers' goTo and goToActivity act only on STATUS_OPEN.
	 */
	private int status = STATUS_CLOSE;
	
	/**
	 * A soft cache of the decoded bitmap. Memory pressure may clear it, and the next getRealImage
	 * then reloads it.
	 */
	private SoftReference imageReference;

	/**
	 * Starts as an empty string rather than null, so startsWith and trim on it are safe until
	 * setHttpImage(null) is called.
	 */
	protected String imageUrl = "";

	public String getHttpImage(){
		return imageUrl;
	}

	public void setHttpImage(String image){
		imageUrl = image;
	}

	public ParseableIntent getIntent() {
		return intent;
	}

	public void setIntent(ParseableIntent intent) {
		this.intent = intent;
	}

	public Uri getImage() {
		return image;
	}

	public void setImage(Uri image) {
		this.image = image;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Bitmap getRealImage(Context ctx){
		Bitmap bitmap;
		// The cached bitmap is reused only when the reference exists, is not cleared and the
		// bitmap has not been recycled.
		if(imageReference != null && imageReference.get() != null && !((Bitmap)imageReference.get()).isRecycled()){
			bitmap = (Bitmap) imageReference.get();
		}else{
			bitmap = getExistImage(ctx);
			if(bitmap == null){
				// Returns null for now. refresh writes the file on its own thread and broadcasts
				// when done, so callers redraw on that broadcast.
				EntryMatcher.refresh(ctx, this);
			}else
				imageReference = new SoftReference(bitmap);
		}
		return bitmap;
	}

	public Bitmap getExistImage(Context ctx){
		Bitmap tmp = null;
		
		// Any URL starting with http is read from the cache file only; this method never downloads
		// it.
		if(imageUrl.startsWith("http")){
			String path = EntryMatcher.getImageSavePath(ctx, parentId, PushUtils.md5(imageUrl));
			File file = new File(path);
			if(file.exists()){
				tmp = BitmapFactory.decodeFile(path);
			}
		}else{
			// Other URIs are decoded anew on each call. Read errors are printed and leave the
			// result null.
			UriStreamSource uriStreamSource = new UriStreamSource(Uri.parse(this.imageUrl));
			InputStream is = null;
			try {
				is = uriStreamSource.openStream(ctx);
				tmp = BitmapFactory.decodeStream(is);
			} catch (IOException e) {
				e.printStackTrace();
				
			} finally {
				if(is != null){
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// The loaded broadcast is sent on every successful decode, cache hits included.
		if(tmp != null){
			Intent intent = new Intent(EntryManager.ACTION_ENTRY_IMAGE_LOADED);
			intent.putExtra("id", this.id);
			ctx.sendBroadcast(intent);
		}
		return tmp;
	}
	
	public boolean imageIsExist(Context ctx){
		String url = imageUrl;
		// Checks the cache path whatever the URL scheme, so a non-http image always reports false
		// unless such a file exists.
		String path = EntryMatcher.getImageSavePath(ctx, parentId, PushUtils.md5(url));
		File file = new File(path);
		if(file.exists())
			return true;
		else
			return false;
	}

	public void release() {
		if(imageReference != null){
			// Dropping the reference makes the next getRealImage decode the image again.
			imageReference.enqueue();
			imageReference = null;
		}
	}
}
