package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.task.TaskEntry;
import com.fentalix.tool.R;

/**
 * 默认处理器
 *
 */

public class DefaultEntryMatcher extends EntryMatcher{

	public DefaultEntryMatcher(Context ctx) {
		super(ctx);
	}

	/**
	 * Puts the entry text into the intent under comResourceName, then caches the image through
	 * saveBitmap and discards the returned path. The method is synchronized on this matcher, so
	 * matches on one instance run one at a time.
	 */
	@Override
	public synchronized void match(Entry task,boolean packgesLoadImgFirst) {
		task.getIntent().putExtra("comResourceName", task.getText());
		saveBitmap(task,packgesLoadImgFirst);
	}

	@Override
	public void goTo(Context ctx, TaskEntry task) {
		if(task.getType() == 1){
			toDo(ctx,task);
		}
	}

	@Override
	public void goTo(Context ctx,Entry entry) {
		if(entry.getStatus() == Entry.STATUS_OPEN){
			toDo(ctx,entry);
			String get_modle_entry = ctx.getString(R.string(ctx, "module_entry"));

			DataCollector.getInstance(ctx).recordEvent(get_modle_entry, entry.getId(), "dj");
			DataCollector.getInstance(ctx).recordOnceEvent(get_modle_entry, entry.getId(), "once_dj");
			DataCollector.getInstance(ctx);
			entry.getId();
		}
	}
	
	@Override
	public void goToActivity(Context ctx, Entry entry) {
		
		if(entry.getStatus() == Entry.STATUS_OPEN){
			try {
				String str_match = entry.getIntent().getMatch();
				if(str_match.equals(Open.class.getSimpleName()) || str_match.equals(Tool.class.getSimpleName()) || str_match.equals(Down.class.getSimpleName())){
					Intent intent = entry.getIntent();
					// A null match name, missing extras or a missing component throws here, and
					// the catch below stops the launch.
					intent.setClassName(intent.getExtras().getString("innerPkg"), intent.getComponent().getClassName());
					ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}else{
					ctx.startActivity(entry.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	protected void toDo(Context context, Entry entry) {
		
		try {
			String str_match = entry.getIntent().getMatch();
			if(str_match.equals(Open.class.getSimpleName()) || str_match.equals(Tool.class.getSimpleName()) || str_match.equals(Down.class.getSimpleName())){
				Intent intent = entry.getIntent();
				intent.setClassName(intent.getExtras().getString("innerPkg"), intent.getComponent().getClassName());
				// setFlags drops any earlier flags and leaves only NEW_TASK, which starting an
				// activity from a non-Activity context requires.
				context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}else{
				context.startActivity(entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * This hook for task entries is empty; Down overrides it to start a download.
	 */
	protected void toDo(Context context, TaskEntry task) {
		
	}

}
