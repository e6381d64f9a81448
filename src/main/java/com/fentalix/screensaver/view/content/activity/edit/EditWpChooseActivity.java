/*
 * Previews one wallpaper. loadWallpaper starts the spinner, downloads the assembly with
 * EditWpChooseLoadListener and at once shows whatever bitmap AssemblyDownloader returns.
 * Confirming applies the wallpaper to the edited resource, broadcasts "edit_allview_change", saves
 * it through LockKeywordLoader and returns true. The progress text works as a retry, and
 * needsRefresh makes onResume reload once.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.DialogListener;
import com.fentalix.screensaver.controler.content.LockKeywordLoader;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.tool.R;

/**
 * 壁纸预览界面 
 */
public class EditWpChooseActivity extends EditResourceChooseActivity {
	// 等待和加载的图标
	private ImageView failLoadImage;
	TextView downloadProgress;
	/**
	 * When it is 1, onResume calls loadWallpaper once and resets it to 0.
	 */
	int needsRefresh;

	private RelativeLayout successLayout;
	private RelativeLayout failLayout;
	// 壁纸
	ImageView wallpaperView;
	DialogListener dialogListener = new EditWpChooseDialogListener(this);

	// 加载当前壁纸
	final void loadWallpaper() {
		// Skipped while the spinner is animating, so a retry or resume does not start a second
		// download.
		if (isAnimating()) {
			return;
		}
		startProgress();//转圈开始 等待加载

		EditWpChooseLoadListener callback = new EditWpChooseLoadListener(this);
		AssemblyDownloader.getInstance().download(this, getAssembly(), callback);
		// The bitmap is requested right after the download starts, before its result has arrived.
		wallpaperView.setImageBitmap(AssemblyDownloader.getInstance().getBitmap(this, getAssembly(), null, -1, -1));
	}

	@Override
	protected final ImageView getProgressView() {
		return failLoadImage;
	}

	@Override
	protected final View getEditButton() {
		return successLayout;
	}

	@Override
	protected final View getBackButton() {
		return failLayout;
	}

	
	@Override
	protected final boolean canEdit() {
		AssemblyDownloader.getInstance().applyAssembly(getCommonResource(), getAssembly());
		sendBroadcast(new Intent("edit_allview_change"));
		// The assembly is cast to ScreenWallpaper, so this screen must be opened for a wallpaper
		// assembly.
		LockKeywordLoader.getInstance(this).saveWallpaper((ScreenWallpaper) getAssembly(), this);		
		return true;
	}

	@Override
	protected final void onCancel() {

	}

	@Override
	public void onClick(View v) {
		if (v == downloadProgress) {
			loadWallpaper();
			downloadProgress.setVisibility(View.GONE);
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout(EditWpChooseActivity.this, "edit_choose_wp"));
		wallpaperView = (ImageView) findViewById(R.id(this, "edit_id_choose_wp"));
		downloadProgress = (TextView) findViewById(R.id(this, "edit_id_wp_downloadpro"));
		downloadProgress.setOnClickListener(this);

		successLayout = (RelativeLayout) findViewById(R.id(this, "edit_id_bg_success_layout"));
		failLayout = (RelativeLayout) findViewById(R.id(this, "edit_id_bg_fail_layout"));
		failLoadImage = (ImageView) findViewById(R.id(this, "edit_id_wp_fail_load"));

		super.onCreate(savedInstanceState);
		// Assemblies of class "local" are scaled with CENTER_CROP to fill the view.
		if (getAssembly().getClassId().equals("local")) {
			wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		loadWallpaper();
	}

	@Override
	protected void onDestroy() {
		// failLayout is set in onCreate and cleared just below, so it guards recycling the shown
		// bitmap.
		if (failLayout != null) {
			Bitmap bitmap = ((BitmapDrawable) wallpaperView.getDrawable()).getBitmap();
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		downloadProgress = null;
		failLoadImage = null;
		wallpaperView = null;
		failLayout = null;
		successLayout = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (needsRefresh == 1) {
			loadWallpaper();
			needsRefresh = 0;
		}

		super.onResume();
	}
}
