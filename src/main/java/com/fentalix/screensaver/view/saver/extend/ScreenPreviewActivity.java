package com.fentalix.screensaver.view.saver.extend;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.view.saver.BaseScreenActivity;

/**
 * Shows the theme that the detail screen unpacked for a preview (the welcome's self preview: the
 * applied theme) as a lock screen that closes itself once it is unlocked.
 */
public class ScreenPreviewActivity extends BaseScreenActivity {

	@Override
	public void beforeLaunch() {
		String dir = themeDir();
		setModuleCode(dir);
		BitmapCache.getInstance().addCache(dir);
	}

	/** The folder of the theme shown. */
	protected String themeDir() {
		return ResourcePaths.getBrowserDir(this);
	}

	@Override
	public boolean needFinishAfterUnlock() {
		return true;
	}

	@Override
	protected void closeScreen() {
		finishPreview();
	}

	protected void finishPreview() {
		finish();
	}
}
