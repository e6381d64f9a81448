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
		String dir = this instanceof SelfPreviewActivity ? ResourcePaths.getRouteDir(this) : ResourcePaths.getBrowserDir(this);
		setModuleCode(dir);
		BitmapCache.getInstance().addCache(dir);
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
