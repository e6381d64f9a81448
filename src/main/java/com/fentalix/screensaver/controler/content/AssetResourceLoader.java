/*
 * Runs on its own thread to turn zip files bundled in the app's asset root into cached screen
 * resources, then hands control back to ScreenMainResourceCenter. For each zip it finds or unpacks
 * the matching resource directory, parses description.xml and registers the result under cache
 * groups "-6" and "-2". It broadcasts screensaver_assets_loaded when the scan ends, or an error
 * broadcast on IOException. In either case it then calls loadLocalResources, so the disk scan
 * follows the asset scan.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

final class AssetResourceLoader extends Thread {
    
	private final Context context;

	private ScreenMainResourceCenter resourceCenter;

	AssetResourceLoader(ScreenMainResourceCenter screenMainResourceCenter, Context context) {
		this.resourceCenter = screenMainResourceCenter;
		this.context = context;
	}

	@Override
	public final void run() {
		try {
			DataCollector.init(this.context);
			String[] assetsStrings = this.context.getResources().getAssets().list("");
			// Assets are scanned only when DataCollector reports state 1 after init; otherwise
			// nothing is registered, but the loaded broadcast and the local scan still happen.
			if ((assetsStrings != null) && (DataCollector.getState() == 1)) {
				for (String zipFile : assetsStrings) {
					if (zipFile.endsWith("zip")) {
						File assetsFile = new File(zipFile);
						CommonResource resource = new CommonResource();
						String id = assetsFile.getName().replace(".zip", "");
						resource.setResourceId(id);
						// The resource directory is the zip path with "<id>.zip" cut out: for an
						// asset named spring.zip whose zip path is D/spring.zip, this gives D/.
						String zipPathStrings = ResourcePaths.getZipPath(resource, this.resourceCenter.context).replace(id + ".zip", "");
						File descriptFile = new File(zipPathStrings + "description.xml");
						File resourceDir = new File(zipPathStrings);
						String[] fileNames = resourceDir.list();
						String imageFile = null;
						if (fileNames != null) {
							for (int i = 0; i < fileNames.length; i++)
								if (fileNames[i].indexOf(".jpg") != -1) {
									imageFile = zipPathStrings + fileNames[i];
									break;
								}
						}
						CommonResource loadedResource;
						// Unpack the bundled asset when its description or preview image is missing
						if ((!descriptFile.exists()) || (imageFile == null)) {
							// Extraction is skipped when the local_screen_statue preference is
							// true; the zip is then dropped below unless its files are already on
							// disk.
							if (!this.context.getApplicationContext().getSharedPreferences("spf_local_screen_statue", Context.MODE_PRIVATE).getBoolean("local_screen_statue", false))
								PushUtils.extractAssetZipFiles(this.resourceCenter.context, zipPathStrings, "assets/" + assetsFile.getName());
						}
						// The directory is listed again so that files created by the extraction
						// are seen.
						fileNames = resourceDir.list();
						if (fileNames != null) {
							for (int i = 0; i < fileNames.length; i++)
							{
								if (fileNames[i].indexOf(".jpg") != -1) {
									imageFile = zipPathStrings + fileNames[i];
									break;
								}
							}
						}
						if ((!descriptFile.exists()) || (imageFile == null))
							continue;
						FileInputStream descriptStream = new FileInputStream(new File(zipPathStrings + "description.xml"));
						try {
							loadedResource = ScreenResourceManager.parseResource(this.resourceCenter.context, descriptStream, id);
						} finally {
							descriptStream.close();
						}
						ScreenResourceManager.copyFile(imageFile, imageFile.replace("big.jpg", "small.jpg"));
						loadedResource.setResourceSmallPath(imageFile);
						loadedResource.setResourceBigPrePath(imageFile);
						loadedResource.setIsAssets(true);
						loadedResource.setResourceCanUse("downloaded");
						loadedResource.setResourcePath(zipPathStrings + id + ".zip");
						ResourceCache.getInstance(this.resourceCenter.context).updateResource("-6", loadedResource);
						ResourceCache.getInstance(this.resourceCenter.context).updateResource("-2", loadedResource);
					}
				}
			}
			ScreenSaverController.getInstance(this.resourceCenter.context).sendAutoBroadcast("screensaver_assets_loaded", null, null, false);
		} catch (IOException e) {
			ScreenSaverController.getInstance(this.resourceCenter.context).sendAutoBroadcast("local_screen_err_resource_loaded", "本地文件加载失败", null, false);
			e.printStackTrace();
		}
		this.resourceCenter.loadLocalResources();
	}
}
