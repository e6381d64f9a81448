/*
 * Finds the first entry under "1088" that is due and still under its daily limit, then hands it to
 * ModuleHandler, which builds and reports the module. requestModule stores the listener, registers
 * the receiver once and asks EntryManager to load. When entries arrive, the receiver picks an
 * entry, unregisters itself and triggers message 1.
 */
package com.fentalix.view.tools.anim.modules.tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

/**
 * 入口相关的工具类
 */

public final class EnterenceToModuleTool {
	Context context;
	private HandlerThread handlerThread = new HandlerThread("thread_enterence_to_module");
	EnterenceModuleEntry currentEntry;
	OnModuleResultListener resultListener;
	Handler handler;
	EnterenceToZip zipSaver;
	
	public EnterenceToModuleTool(Context context){
		handlerThread.start();
		zipSaver = new EnterenceToZip();
		this.context = context;
		this.handler = new ModuleHandler(this,handlerThread.getLooper());
	}
	
	boolean receiverRegistered = false;
	BroadcastReceiver receiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// Precondition: each ACTION_ENTRY_LOADED broadcast carries a "uri" extra. Loads for
			// other uris are ignored, and the receiver stays registered.
			if(intent.getStringExtra("uri").equals("1088")){
				ArrayList<Entry> list = EntryManager.getInstance(context).getEntries("1088", -1);
				// Reset first, so that when no entry matches, currentEntry stays null and
				// ModuleHandler reports a null result.
				currentEntry = null;
				for(Entry e : list){
					EnterenceModuleEntry mode = new EnterenceModuleEntry(
							context, e);
					if(mode.shouldPushNow() && mode.shouldShow()){
						currentEntry = new EnterenceModuleEntry(context, e);
						break;
					}
				}
				
				receiverRegistered = false;
				context.unregisterReceiver(receiver);
				
				Message message = Message.obtain();
				message.what = 1;
				// handleMessage is called directly rather than sent, so the handler runs on the
				// thread that delivers the broadcast, not on handlerThread.
				handler.handleMessage(message);
			}
		}
	};
	/**
	 * A later call replaces the listener. The flag keeps the receiver from being registered twice
	 * while a load is still pending.
	 */
	public final void requestModule(Context context,OnModuleResultListener listener) {
		this.resultListener = null;
		this.resultListener = listener;
		if(!receiverRegistered){//注册
			IntentFilter intentFilter = new IntentFilter(
					EntryManager.ACTION_ENTRY_LOADED);
			receiverRegistered = true;
			context.registerReceiver(receiver, intentFilter);
		}
		EntryManager.getInstance(context).loadEntry("1088");
	}
	
	
}
