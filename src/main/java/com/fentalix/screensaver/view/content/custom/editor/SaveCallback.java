/*
 * Finishes a save that onSave started on an existing resource. It records save_success, may open
 * the detail screen, and then closes the editor.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.content.Intent;
import android.os.Bundle;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.tool.R;

final class SaveCallback extends DownloadListener {
	private EditorCallbackImpl owner;
	
	SaveCallback(EditorCallbackImpl o){
		super();
		owner = o;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String path, String type) {
		String module = owner.owner.context.getString(R.string(owner.owner.context, "module_diy"));
		String onceClassify = owner.owner.context.getString(R.string(owner.owner.context, "module_diy_once"));
		String eventClassify = owner.owner.context.getString(R.string(owner.owner.context, "module_diy_event"));
		DataCollector.getInstance(owner.owner.context).recordOnceEvent(module, onceClassify, "save_success");
		DataCollector.getInstance(owner.owner.context).recordEvent(module, eventClassify, "save_success");
		// onSave passes this callback only while createMode is false. This branch reads createMode
		// again when the result arrives.
		if (owner.owner.createMode && type.equals("create_success")) {
	        Bundle b=new Bundle();
	        b.putString("comResourcePosition",path);
	        b.putString("comResourceType","7");
	        Intent i=new Intent(owner.owner.context,DetailBroadCast.class);
	        i.putExtras(b);
	        owner.owner.context.startActivity(i);
		}
		// exitHandler is a FinishHandler, so this message dismisses the wait dialog and finishes
		// the Activity.
		owner.owner.exitHandler.sendEmptyMessage(0);
	}
	
}
