/*
 * Posted to the main looper by ShareDataListener. It shows the login LoadingDialog of the activity
 * reached through the two outer links, creating the dialog on first use and showing it only while
 * that activity is not finishing.
 */
package com.lf.mm.activity.content;

import com.lf.mm.view.tools.LoadingDialog;

final class LoginProgressRunnable implements Runnable {
	private ShareDataListener outer;
	LoginProgressRunnable(ShareDataListener shareDataListener) {
		this.outer = shareDataListener;
	}

	@Override
	public final void run() {
		if (outer.outer.activity.loadingDialog == null) {
			outer.outer.activity.loadingDialog = new LoadingDialog(outer.outer.activity,
					"正在登陆...", true, true);
		}
		if (outer.outer.activity != null && !outer.outer.activity.isFinishing()) {
			outer.outer.activity.loadingDialog.show();
		}
	}

}
