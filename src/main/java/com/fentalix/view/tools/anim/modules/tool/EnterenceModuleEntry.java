/*
 * Wraps an Entry with a per-day display limit. The limit comes from the "push_num" extra and the
 * counter is keyed by the "push_id" extra. Counts live in the private "module_show_enterence"
 * preferences under today's date, a fixed text and the push id. shouldShow compares today's count
 * with the limit and recordShown adds one, so callers check before showing and record after.
 */
package com.fentalix.view.tools.anim.modules.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.match.Entry;

import java.sql.Date;
import java.text.SimpleDateFormat;

public final class EnterenceModuleEntry extends PushUtils{
	private Entry trackedEntry;
	private String trackedPushId,pushNum;
	private Context prefsContext;
	public EnterenceModuleEntry(Context context, Entry entry) {
		super(context, entry);
		// Either extra may be absent; a null or empty push_num turns the limit off in shouldShow.
		pushNum = entry.getIntent().getStringExtra("push_num");
		trackedPushId = entry.getIntent().getStringExtra("push_id");
		trackedEntry = entry;
		prefsContext = context; 
	}
	
	/**
	 * Formats the current time as yyyy-MM-dd in the default time zone. It prefixes every counter
	 * key, so keys written on another day fail the startsWith check below.
	 */
	private static String todayDate(){
		return new SimpleDateFormat("yyyy-MM-dd")
		.format(new Date(System.currentTimeMillis()));
	}
	
	public final boolean shouldShow(){
		if(pushNum != null && !pushNum.equals("")){
			SharedPreferences sh = prefsContext.getSharedPreferences("module_show_enterence", Context.MODE_PRIVATE);
			int count = sh.getInt(todayDate() + "show_enterence_num" + trackedPushId,0);
			// A zero count for today removes earlier days' counters, keeping today's.
			if(count == 0){//隔夜清除追踪
				SharedPreferences.Editor edit = sh.edit();
				String today = todayDate();
				for(String key : sh.getAll().keySet()){
					if(!key.startsWith(today)){
						edit.remove(key);
					}
				}
				edit.commit();
			}
			// With push_num "3", counts 0 to 2 return true and 3 returns false. A non-numeric
			// push_num makes parseInt throw NumberFormatException.
			return count < Integer.parseInt(pushNum);
		}else{
			return true;
		}
	}
	
	/**
	 * Increments today's counter without reading push_num. Callers use it after shouldShow has
	 * allowed the entry to be shown.
	 */
	public final void recordShown(){
		SharedPreferences sh = prefsContext.getSharedPreferences("module_show_enterence", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sh.edit();
		int count = sh.getInt(todayDate() + "show_enterence_num" + trackedPushId,0) + 1;
		edit.putInt(todayDate() + "show_enterence_num" + trackedPushId, count);
		edit.commit();
	}
	
	public final Entry getEntry(){
		return trackedEntry;
	}
}
