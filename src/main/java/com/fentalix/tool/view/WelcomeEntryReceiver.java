/*
 * Listens for EntryManager broadcasts. When entries for uri "34" finish loading, it asks
 * EntryManager to load the image of the first entry; the lazy-content action is matched but does
 * nothing.
 */
package com.fentalix.tool.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

class WelcomeEntryReceiver extends BroadcastReceiver {
	private ViewConstants viewConstants;

	@Override
	public void onReceive(Context context, Intent intent) 
	{
    	String action = intent.getAction();
    	if(action.equals(EntryManager.ACTION_ENTRY_LOADED)){
        	if(intent.getStringExtra("uri").equals("34")){
        		ArrayList<Entry> abstractEntry=EntryManager.getInstance(null).getEntries("34", -1);
        		// A null or empty list loads no image.
        		if(abstractEntry!=null && abstractEntry.size()>0){
        			EntryManager.getInstance(null).loadEntryImage(abstractEntry.get(0));
        		}
        	}
    	}else if(action.equals(EntryManager.ACTION_LAZY_ENTRY_CONTENT_LOADED)){
    	}
	}
}
