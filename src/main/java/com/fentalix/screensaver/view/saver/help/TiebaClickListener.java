/*
 * Handles the help screen's forward button: it logs the click, opens a fixed web address with a
 * view intent, then closes the share activity.
 */
package com.fentalix.screensaver.view.saver.help;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.HelpScreenManager;
import com.fentalix.tool.R;

final class TiebaClickListener implements OnClickListener {

	private ShareActivity sa;
	
	TiebaClickListener(ShareActivity sa){
		this.sa = sa;
	}
	
	@Override
	public final void onClick(View v) {
		// The click is logged as both a once-only and a counted event under the activity's module
		// names.
		String onceForwardSharePage=sa.getResources().getString(R.string(sa, "module_sharehelp_help_once"));
		DataCollector.getInstance(sa).recordOnceEvent(sa.moduleName, sa.subModuleName, onceForwardSharePage);
		String sumForwardSharePage=sa.getResources().getString(R.string(sa, "module_sharehelp_help"));
		DataCollector.getInstance(sa).recordEvent(sa.moduleName, sa.subModuleName, sumForwardSharePage);
		try {
			HelpScreenManager.getInstance(sa);
			Context context = sa;
			Uri uri = Uri.parse("http://tieba.baidu.com/f?kw=%C0%AD%B7%E7%CB%F8%C6%C1&fr=ala0");
			context.startActivity(new Intent("android.intent.action.VIEW", uri));
		} catch (Exception e) {
		}
		// Finishing runs even if starting the activity throws, because the catch ignores the
		// exception.
		sa.finish();
	}

}
