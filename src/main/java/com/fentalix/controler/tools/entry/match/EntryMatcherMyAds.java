package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.entrance.view.DaDetailsActivity;
import com.fentalix.tool.R;

/**
 * 
 * 除自定义点击效果外，启动该广告详情
 */
public class EntryMatcherMyAds extends DefaultEntryMatcher{
	/**
	 * Resolved once when the matcher is built.
	 */
	private String moduleGgtj;
	
	public EntryMatcherMyAds(Context ctx) {
		super(ctx);
		moduleGgtj = ctx.getString(R.string(ctx, "module_ggtj"));
	}
	
	@Override 
	public void goToActivity(Context context, Entry entry) {
		String adid = entry.getIntent().getStringExtra("ad_id");
		// The intent targets DaDetailsActivity through mContext but starts from the caller's
		// context, hence NEW_TASK. A null ad_id is passed on unchanged.
		Intent intent = new Intent(mContext, DaDetailsActivity.class);
		intent.putExtra("ad_id", adid);
		intent.putExtra("entry_id",entry.getId());
		context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		DataCollector.getInstance(context);
		new StringBuilder(String.valueOf(adid)).append("_ggxq");
	}

	@Override
	public void toDo(Context context,Entry entry) {
		
		String adid = entry.getIntent().getStringExtra("ad_id");
		
		Intent intent = new Intent(mContext, DaDetailsActivity.class);

		intent.putExtra("ad_id", adid);
		intent.putExtra("entry_id",entry.getId());
		context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		DataCollector.getInstance(context);
		new StringBuilder(String.valueOf(adid)).append("_ggxq");
	}


}
