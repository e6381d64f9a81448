/*
 * Search entry click handler. Ad entries go to the details screen. Other entries open the in-app
 * web activity with a URL built from the intent data, where {search_key} is replaced by the
 * encoded search key.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class EntryMatcherSearch extends DefaultEntryMatcher{
	
	public EntryMatcherSearch(Context ctx) {
		super(ctx);
	}

	@Override
	public void toDo(Context context,Entry entry) {
		if(entry.getIntent().getStringExtra("ad_id") != null){
			new EntryMatcherMyAds(mContext).goTo(context, entry);
		}else{
			String key = null ;
			
			
			// The search_key extra, when present, overrides the entry text as the key. With
			// neither, nothing opens.
			if(entry.getText() != null && !"".equals(entry.getText().trim())){
				key = entry.getText();
			}
			
			if(entry.getIntent().getStringExtra("search_key") != null)
				key = entry.getIntent().getStringExtra("search_key");

			if (key != null) {
					Uri uri = entry.getIntent().getData();
					if(uri != null){
						String urlStr = uri.toString();
						
						if(!urlStr.trim().equals("")){
							String url = Uri.decode(urlStr).replace("{search_key}", Uri.encode(key));
							// Copying the entry intent carries its extras over before it is
							// pointed at the web activity. The title defaults to a fixed label.
							Intent intent = new Intent(entry.getIntent());
							intent.setClassName(context,"com.fentalix.tool.view.LFWebActivity");
							intent.putExtra("showUri", url);
							intent.putExtra("title", entry.getIntent().getStringExtra("title") == null?"快搜":entry.getIntent().getStringExtra("title"));
							context.startActivity(intent);
						}
					}
			}
		}
	}

}
