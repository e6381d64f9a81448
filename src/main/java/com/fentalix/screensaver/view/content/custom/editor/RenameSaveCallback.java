/*
 * Finishes a named save started by NameInputListener. It records the save_success statistics,
 * opens the detail screen for a newly created resource, and then asks the editor to exit through
 * exitHandler.
 */
package com.fentalix.screensaver.view.content.custom.editor;

import android.content.Intent;
import android.os.Bundle;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.tools.DownloadListener;
import com.fentalix.screensaver.view.content.detail.DetailBroadCast;
import com.fentalix.tool.R;

final class RenameSaveCallback extends DownloadListener {
	private NameInputListener owner;
	
	RenameSaveCallback(NameInputListener o){
		super();
		owner = o;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onResult(String path, String type) {
		String module = owner.owner.owner.context.getString(R.string(owner.owner.owner.context, "module_diy"));
		String onceClassify = owner.owner.owner.context.getString(R.string(owner.owner.owner.context, "module_diy_once"));
		String eventClassify = owner.owner.owner.context.getString(R.string(owner.owner.owner.context, "module_diy_event"));
		DataCollector.getInstance(owner.owner.owner.context).recordOnceEvent(module, onceClassify, "save_success");
		DataCollector.getInstance(owner.owner.owner.context).recordEvent(module, eventClassify, "save_success");
		// The detail screen opens only when the editor is in create mode and the saver reports
		// create_success. The saved path and the literal type "7" are passed as extras.
		if (owner.owner.owner.createMode && type.equals("create_success")) {
	        Bundle b=new Bundle();
	        b.putString("comResourcePosition",path);
	        b.putString("comResourceType","7");
	        Intent i=new Intent(owner.owner.owner.context,DetailBroadCast.class);
	        i.putExtras(b);
	        owner.owner.owner.context.startActivity(i);
		}
		// This message is sent in every case, so the editor Activity closes after the result
		// whether or not the detail screen was started.
		owner.owner.owner.exitHandler.sendEmptyMessage(0);
	}
	
}
