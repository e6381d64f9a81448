/*
 * Share callback for the success screen's share view; keeps no state.
 */
package com.fentalix.screensaver.view.saver.help;

import com.lf.tools.share.ShareCallback;

final class SuccessShareListener implements ShareCallback {

		SuccessShareListener(ShareActivity shareActivity) {
		}
	
	}
