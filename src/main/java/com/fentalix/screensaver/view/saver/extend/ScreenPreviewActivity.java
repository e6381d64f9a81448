package com.fentalix.screensaver.view.saver.extend;

import com.fentalix.screensaver.controler.content.ResourcePaths;
import com.fentalix.screensaver.controler.tools.BitmapCache;
import com.fentalix.screensaver.view.saver.BaseScreenActivity;

/**
 * Shows the applied theme as a lock screen that closes itself once it is unlocked.
 */
public class ScreenPreviewActivity extends BaseScreenActivity {

	@Override
	public void beforeLaunch() {
		String dir = ResourcePaths.getRouteDir(this);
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
