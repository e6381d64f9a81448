/*
 * Share callback for the help screen's share view; keeps no state.
 */
package com.fentalix.screensaver.view.saver.help;

import com.lf.tools.share.ShareCallback;

final class SilentShareListener implements ShareCallback {

		SilentShareListener(ShareActivity sa){}
	
	}
