/*
 * Closes the editor after a save. Any message cancels the wait dialog, shows a toast and finishes
 * the Activity, so the editor's context must be an Activity. The message contents are not read;
 * SaveCallback and RenameSaveCallback send message 0 through exitHandler.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fentalix.tool.R;

final class FinishHandler extends Handler {
	private ScreenEditor screen;
	
	FinishHandler(ScreenEditor screen){
		this.screen = screen;
	}
	
	  @Override
      public void handleMessage(Message msg) {
          if (screen.waitDialog != null) {
        	  screen.waitDialog.cancel();
        	  screen.waitDialog = null;
          }
          Toast.makeText(screen.context, screen.context.getString(R.string(screen.context, "toast_broswer_double_click")), Toast.LENGTH_LONG).show();
          ((Activity)screen.context).finish();
          super.handleMessage(msg);
      }
};
