/*
 * Saves an edited resource on a background thread and then closes the choose screen. When canEdit
 * is false it marks the common resource as a DIY screen, writes its description XML and zips the
 * editor folder to the zip path. For class ids "1" and "2" it also saves a capture of the extra
 * view at full size and at 0.6 scale. It then broadcasts "edit_allview_change" and finishes the
 * activity; a failure while writing or zipping returns before both.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.content.ResourcePaths;

final class EditResourceSaveThread extends Thread {

	private EditResourceChooseActivity activity;

	EditResourceSaveThread(EditResourceChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.canEdit()) {
			// The zip path is split at its last "/". For "a/b/c.zip" the file name is "c.zip", and
			// removing that name leaves the folder "a/b/".
			String zipFileName = ResourcePaths.getZipPath(activity.getCommonResource(), activity.getApplicationContext()).substring(ResourcePaths.getZipPath(activity.getCommonResource(), activity).lastIndexOf("/") + 1,
					ResourcePaths.getZipPath(activity.getCommonResource(), activity).length());
			String zipFilePath = ResourcePaths.getZipPath(activity.getCommonResource(), activity).replace(zipFileName + "", "");
			try {
				activity.getCommonResource().setIsDiyScreen(true);
				ScreenResourceManager.writeResourceXml(activity.getCommonResource(), ResourcePaths.getDescriptionPath(activity.getCommonResource(), activity));
				ScreenResourceManager.zipResourceFolder(ResourcePaths.getEditorDir(activity), zipFilePath, zipFileName);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			if (activity.getAssembly().getClassId().equals("1") || activity.getAssembly().getClassId().equals("2")) {
				Bitmap extraCircleBitmap = EditResourceChooseActivity.captureView(activity, activity.getExtraView());
				if (extraCircleBitmap != null) {
					PushUtils.saveBitmapAsPng(extraCircleBitmap, ResourcePaths.getBigImagePath(activity.getCommonResource(), activity));
					PushUtils.saveBitmapAsPng(PushUtils.scaleBitmap(extraCircleBitmap, 0.6f), ResourcePaths.getSmallImagePath(activity.getCommonResource(), activity));
				}
			}
		}
		Intent intent = new Intent("edit_allview_change");
		activity.sendBroadcast(intent);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

}
