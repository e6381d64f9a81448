/*
 * Downloads a chosen background assembly and applies it on request. downloadSkin starts the
 * progress animation and asks AssemblyDownloader to download the assembly, reporting to an
 * EditBgChooseLoadListener. It runs from onCreate, on a click on downloadProgress, and from
 * onResume when reloadFlag is 1. canEdit applies the assembly to the shared resource, broadcasts
 * "edit_allview_change" and returns false. copyFile is a separate static helper that copies one
 * file to another path.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.view.tools.DialogListener;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.view.content.custom.CustomAnimLayout;
import com.fentalix.tool.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class EditBgChooseActivity extends EditResourceChooseActivity {
	CustomAnimLayout backgroundView;
	RelativeLayout chooseLayout;
	TextView downloadProgress;
	private ImageView failLoadView;
	private RelativeLayout successLayout;
	private RelativeLayout failLayout;
	/**
	 * Set to 1 through setReloadFlag, then consumed and reset to 0 by the next onResume, so each
	 * request causes one re-download.
	 */
	int reloadFlag;
	boolean alive = true;

	DialogListener clickListener = new EditBgChooseDialogListener(this);

	static void setReloadFlag(EditBgChooseActivity activity, int flag) {
		activity.reloadFlag = flag;
	}

	/**
	 * Returns destFileName on success, or a one-character code otherwise: "3" if the source is
	 * missing, "4" if it is not a regular file, "5" if it is unreadable, "7" if the copy itself
	 * fails. "1" and "2" come from File construction, which throws only for a null name.
	 */
	public static String copyFile(String srcFileName, String destFileName) {
		final String ERROR_OLDPATH = "1";
		final String ERROR_NEWPATH = "2";
		final String ERROR_OLDFILENOTEXISTS = "3";
		final String ERROR_OLDOBJNOTFILE = "4";
		final String ERROR_OLDFILENOTREAD = "5";
		final String ERROR = "7";
		File src = null;
		File dest = null;
		FileInputStream in = null;
		FileOutputStream out = null;

		try {
			src = new File(srcFileName);
		} catch (Exception e) {
			return ERROR_OLDPATH;
		}

		try {
			dest = new File(destFileName);
		} catch (Exception e) {
			return ERROR_NEWPATH;
		}

		if (!src.exists()) {
			return ERROR_OLDFILENOTEXISTS;
		} else if (!src.isFile()) {
			return ERROR_OLDOBJNOTFILE;
		} else if (!src.canRead()) {
			return ERROR_OLDFILENOTREAD;
		} else {
			if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
				dest.getParentFile().mkdirs();
			}
			if (dest.exists()) {
				dest.delete();
			}
			try {
				in = new FileInputStream(src);
				out = new FileOutputStream(destFileName);
				byte[] buffer = new byte[1024];
				int i = 0;
				// read returns -1 at end of stream, which ends the loop. Each chunk is written
				// with its actual length, so a 2500-byte file goes out as 1024 + 1024 + 452 bytes.
				while ((i = in.read(buffer)) > 0) {
					out.write(buffer, 0, i);
				}
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
				try {
					if (in != null) in.close();
				} catch (Exception ignored) {
				}
				try {
					if (out != null) out.close();
				} catch (Exception ignored) {
				}
				return ERROR;
			}
			// on success the destination path is returned
			return destFileName;
		}
	}

	@Override
	protected final boolean canEdit() {
		AssemblyDownloader.getInstance();
		AssemblyDownloader.getInstance().applyAssembly(
				this.getCommonResource(), this.getAssembly());
		this.sendBroadcast(new Intent("edit_allview_change"));
		return false;
	}

	final void downloadSkin() {
		// Ignored while isAnimating is true, so clicks during a running download start no second
		// one.
		if (!isAnimating()) {
			this.startProgress();
			EditBgChooseLoadListener loadListener = new EditBgChooseLoadListener(
					this);
			AssemblyDownloader.getInstance().download(this, this.getAssembly(),
					loadListener);
		}
	}

	@Override
	protected final View getBackButton() {
		return this.failLayout;
	}

	@Override
	protected final View getEditButton() {
		return this.successLayout;
	}

	@Override
	protected final View getExtraView() {
		return this.chooseLayout;
	}

	@Override
	protected final ImageView getProgressView() {
		return this.failLoadView;
	}

	@Override
	protected final void onCancel() {}

	@Override
	public void onClick(View view) {
		if (view == downloadProgress) {
			downloadSkin();
		}
		super.onClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		alive = true;
		this.setContentView(R.layout(this, "edit_choose_bg"));
		chooseLayout = (RelativeLayout) findViewById(R.id(this,
				"edit_id_choose_bg_layout"));
		downloadProgress = (TextView) findViewById(R.id(this,
				"edit_id_bg_downloadpro"));
		downloadProgress.setOnClickListener(this);
		successLayout = (RelativeLayout) findViewById(R.id(this,
				"edit_id_bg_success_layout"));
		failLayout = (RelativeLayout) findViewById(R.id(this,
				"edit_id_bg_fail_layout"));
		failLoadView = (ImageView) findViewById(R.id(this,
				"edit_id_bg_fail_load"));
		// The views are bound before super.onCreate, and downloadSkin runs only after it returns.
		super.onCreate(savedInstanceState);
		downloadSkin();
	}
	@Override
	protected void onDestroy() {
		alive = false;
		downloadProgress = null;
		failLoadView = null;
		failLayout = null;
		successLayout = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		if (reloadFlag == 1) {
			downloadSkin();
			reloadFlag = 0;
		}
		super.onResume();
	}

}
