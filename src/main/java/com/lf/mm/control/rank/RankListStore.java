/*
 * Holds the rank list in one cache file and in three in-memory lists built from it.
 * requestRankList downloads the list through DownloadManager with RankListLoader, and saveRankList
 * writes a JSON object to the file. The load methods parse the file back into RankOrder,
 * RankFriend and RankIncome lists, which the getters return. Each load reads and parses the whole
 * file again, and a getter returns null until its load has run.
 */
package com.lf.mm.control.rank;

import android.content.Context;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.controler.tools.SaveTime;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.rank.model.RankFriend;
import com.lf.mm.control.rank.model.RankIncome;
import com.lf.mm.control.rank.model.RankOrder;
import com.lf.mm.cache.image.TaskImageRequest;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class RankListStore {

	File cacheFile;

	private List orders;

	private List friends;

	private List incomes;

	private Context context;

	public RankListStore(Context context) {
		this.context = context;
		Object object = new TaskImageRequest(context);
		// The file sits at .ranklist, then the package name, then raw under TaskImageRequest's
		// cache dir; its parent directories are made here so the first saveRankList has somewhere
		// to write.
		object = new File(((TaskImageRequest) object).getCacheDir(), (new StringBuilder(".ranklist")).append(File.separator)
				.append(context.getPackageName()).append(File.separator).append("raw").toString());
		((File) object).getParentFile().mkdirs();
		cacheFile = ((File) (object));
	}

	// Writes the downloaded rank list to the file the load methods read from
	final void saveRankList(JSONObject object) throws IOException {
		ScreenResourceManager.writeStringToFile(object.toString(), cacheFile, false);
	}

	final void loadOrders() {
		String text;
		JSONArray items;
		List list;
		int count;
		list = new ArrayList();
		try {
			text = ScreenResourceManager.readFileText(cacheFile);
			items = (new JSONObject(text)).getJSONArray("orderList");
			count = items.length();
		} catch (Exception e) {
			// A missing file, bad JSON or a missing "orderList" key leaves an empty list, never
			// null.
			orders = list;
			return;
		}
		for (int i = 0; i < count; i++)
			try {
				// A single bad item is skipped and the rest are kept.
				JSONObject item = items.getJSONObject(i);
				list.add(new RankOrder(item));
			} catch (Exception ignored) {
			}

		orders = list;
	}

	final void loadFriends() {
		String text;
		JSONArray items;
		List list;
		int count;
		list = new ArrayList();
		try {
			text = ScreenResourceManager.readFileText(cacheFile);
			// The key is read as "firendsList"; the same empty-list and skip rules as loadOrders
			// apply.
			items = (new JSONObject(text)).getJSONArray("firendsList");
			count = items.length();
		} catch (Exception e) {
			friends = list;
			return;
		}
		for (int i = 0; i < count; i++)
			try {
				JSONObject item = items.getJSONObject(i);
				list.add(new RankFriend(item));
			} catch (Exception ignored) {
			}

		friends = list;
	}

	final void loadIncomes() {
		String text;
		JSONArray items;
		List list;
		int count;
		list = new ArrayList();
		try {
			text = ScreenResourceManager.readFileText(cacheFile);
			items = (new JSONObject(text)).getJSONArray("incomeList");
			count = items.length();
		} catch (Exception e) {
			incomes = list;
			return;
		}
		for (int i = 0; i < count; i++)
			try {
				JSONObject item = items.getJSONObject(i);
				list.add(new RankIncome(item));
			} catch (Exception ignored) {
			}

		incomes = list;
	}

	public final void loadAll() {
		// These are three separate reads of the same file; together they fill all three getters.
		loadOrders();
		loadFriends();
		loadIncomes();
	}

	public final void requestRankList(ResultCallback resultCallback) {
		// The time parameter is the hour from SaveTime's clock, so the URL stays the same within
		// an hour and changes with the next.
		SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
		Date date = new Date(SaveTime.getInstance(context).now());
		String url = (new StringBuilder(
				"http://static-files.example/activity/money_user_top/getRankingList.json?appKey=YOUR_APP_KEY&time="))
				.append(hourFormat.format(date)).toString();
		DownloadRequest request = new DownloadRequest();
		request.url = url;
		request.cacheable = true;
		// tag and id are the same on every call, unlike the time-stamped ids used by the other
		// requests here.
		request.tag = "requestRankListData";
		request.id = "requestRankListData";
		DownloadManager.getInstance(context).createTask(request, new RankListLoader(this, resultCallback));
	}

	public final File getCacheFile() {
		return cacheFile;
	}

	public final List getOrders() {
		return orders;
	}

	public final List getFriends() {
		return friends;
	}

	public final List getIncomes() {
		return incomes;
	}
}
