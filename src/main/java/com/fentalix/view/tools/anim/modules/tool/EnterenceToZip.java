/*
 * Builds the entrance resource folder for an entry and zips it. The folder is wiped and refilled
 * from the bundled DIY_bg.zip asset. The entry's image is then saved and placed as the background
 * before ZipPackCallback packs the folder and reports. If the image is not yet available, a
 * receiver waits for ACTION_ENTRY_IMAGE_LOADED with this entry's id and resumes the same steps
 * through BitmapSaveCallback.
 */
package com.fentalix.view.tools.anim.modules.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class EnterenceToZip {
	BroadcastReceiver receiver;
	public final void loadEntranceImage(final Context context, final Entry entry, final ModuleResultHolder resultHolder){
		String path = PushUtils.getEnterenceDir();
		File temp = new File(path);
		// Clearing the folder first keeps files from an earlier entry out of the new zip.
		PushUtils.deleteRecursively(temp);
		//初始化基础文件
		ScreenResourceManager.extractAssetScreen(context, PushUtils.getEnterenceDir(),"assets/diy_type_local_module/DIY_bg.zip");
		
		//返回更新+替换背景资源回调处理
		final ZipPackCallback zipPackCallback = new ZipPackCallback(this,resultHolder);
		
		//处理bitmap的获取是否要下载的声明过程
		try{
			final Bitmap bitmap = entry.getRealImage(context);
			if(bitmap != null){
				// Order matters: installDefaultBackground moves the image only if this save
				// created the file, and the zip is taken after the move.
				saveBitmapAsJpeg(bitmap, PushUtils.getCurrentBitmapPath());
				installDefaultBackground();
				zipPackCallback.extractAndNotify();
			} else{//要下载
				final BitmapSaveCallback bitmapCallback = new BitmapSaveCallback(this, zipPackCallback);
				IntentFilter intentFilter = new IntentFilter(
						EntryManager.ACTION_ENTRY_IMAGE_LOADED);
				// Replaces any receiver from an earlier call in the field; each receiver
				// unregisters itself.
				receiver = new BroadcastReceiver() {

					@Override
					public void onReceive(Context context, Intent intent) {
						if (intent.getAction().equals(
								EntryManager.ACTION_ENTRY_IMAGE_LOADED)) {
							String entryId = intent.getStringExtra("id");
							// Broadcasts for other entries are ignored, and the receiver stays
							// registered until this entry's image arrives.
							if (entryId.equals(entry.getId())) {
								Bitmap bitmap;

								bitmap = entry.getRealImage(context);
								bitmapCallback.onBitmapReady(bitmap);

								context.unregisterReceiver(this);
								// Only clears the field when no later call has stored a newer
								// receiver in it.
								if (receiver == this) {
									receiver = null;
								}
							}
						}
					}
				};
				context.registerReceiver(receiver, intentFilter);
			} 
		}catch(IOException e){
			e.printStackTrace();
			zipPackCallback.notifyFailure();
		}
		
	}
	
	/**
	 * If a saved image exists, deletes every bg_group file whose name ends in jpg and moves the
	 * image there as 1.png. If no saved image exists, nothing changes.
	 */
	static void installDefaultBackground(){//填充图片资源保管地点
		File tempImage = new File(PushUtils.getCurrentBitmapPath());
		if (tempImage.exists()) {
			File bgDir = new File(PushUtils.getEnterenceDir() + "/bg_group/");
			String[] listFiles = bgDir.list();
			if (listFiles != null && listFiles.length > 0) {
				for (String fileName : listFiles) {
					if (fileName.endsWith("jpg")) {
						File file = new File(PushUtils.getEnterenceDir() + "/bg_group/" + fileName);
						file.delete();
					}
				}
			}
			tempImage.renameTo(new File(PushUtils.getEnterenceDir() + "/bg_group/1.png"));
		}
	}	
	
	/**
	 * Creates parent folders and the file as needed, then writes the bitmap as a JPEG at quality
	 * 80 over any existing content. An IOException from opening or writing passes to the caller.
	 */
	public static void saveBitmapAsJpeg(Bitmap image, String path) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		if (!file.exists()) {
			file.createNewFile();
		}
		BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file));
		image.compress(Bitmap.CompressFormat.JPEG, 80, out);
		out.flush();
		out.close();
	}
}
