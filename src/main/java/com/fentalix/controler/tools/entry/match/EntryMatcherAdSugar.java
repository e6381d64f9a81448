/*
 * Click handler for ad entries. When the target app has a launch intent, it opens the app by
 * reusing the entry's intent with that component. Otherwise it shows the ad if one is available,
 * or falls back to EntryMatcherMyAds, which opens the ad details screen. Ad data is read
 * synchronously from a new AdHandle set up with the ad_id extra.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.ads.AdData;
import com.fentalix.controler.tools.entry.ads.AdHandle;

public class EntryMatcherAdSugar extends DefaultEntryMatcher {

	public EntryMatcherAdSugar(Context ctx) {
		super(ctx);
	}

	@Override
	protected void toDo(Context context,Entry entry) {
		final String adid = entry.getIntent().getStringExtra("ad_id");
		// Entries without an ad_id, or whose ad_id starts with -, do nothing.
		if(adid != null && !adid.startsWith("-")){
			AdHandle daHandle = new AdHandle(context.getApplicationContext());
			daHandle.setAdId(adid);
			AdData data = daHandle.getAdData();
			// With no ad data, the choice depends on the package named on the entry's intent; a
			// missing or blank package goes straight to the details screen.
			if(data == null){
				String pkgName = entry.getIntent().getPackage();
				if(pkgName != null && !"".equals(pkgName.trim())){
					Intent intent= PushUtils.getLaunchIntent(mContext,pkgName);
					if(intent == null){
						new EntryMatcherMyAds(mContext).goToActivity(context.getApplicationContext(), entry);
					}else{
						// The entry's own intent is changed in place: its component becomes the
						// launcher component and its flags become NEW_TASK only.
						entry.getIntent().setComponent(intent.getComponent());
						context.getApplicationContext().startActivity(entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					}
				}else{
					new EntryMatcherMyAds(context.getApplicationContext()).goToActivity(context.getApplicationContext(), entry);
				}
			}else{
				Intent intent = PushUtils.getLaunchIntent(mContext, data.getPackageName());
				if(intent != null){
					entry.getIntent().setComponent(intent.getComponent());
					context.getApplicationContext().startActivity(entry.getIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				}else{
					// With ad data but no launch intent, the ad is shown if available; otherwise
					// the details screen opens.
					if(daHandle.isAdAvailable()){
						daHandle.showAd();
					}else{ // 启动广告详情
						new EntryMatcherMyAds(mContext).goToActivity(context.getApplicationContext(), entry);
					}
				}
			}
		}
	}
}
