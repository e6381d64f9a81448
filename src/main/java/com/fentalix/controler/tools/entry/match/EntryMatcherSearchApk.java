package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fentalix.tool.ServerUrl;

import java.net.MalformedURLException;

/**
 * App search: {search_key} in the entry's data uri is replaced by the encoded key (the search_key
 * extra, else the entry text), and the result is viewed, e.g. in an app market; a url of the app's
 * server goes to the server of the setting.
 */
public class EntryMatcherSearchApk extends DefaultEntryMatcher {

	public EntryMatcherSearchApk(Context ctx) {
		super(ctx);
	}

	@Override
	public void toDo(Context context, Entry entry) {
		String key = null;
		if (entry.getText() != null && !"".equals(entry.getText().trim())) {
			key = entry.getText();
		}
		if (entry.getIntent().getStringExtra("search_key") != null) {
			key = entry.getIntent().getStringExtra("search_key");
		}
		Uri uri = entry.getIntent().getData();
		if (key != null && uri != null && !uri.toString().trim().equals("")) {
			String url = Uri.decode(uri.toString()).replace("{search_key}", Uri.encode(key));
			try {
				url = ServerUrl.url(url).toString();
			} catch (MalformedURLException e) {
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			context.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
