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
		String s;
		JSONArray jsonarray;
		List list;
		int j;
		list = new ArrayList();
		try {
			s = ScreenResourceManager.readFileText(cacheFile);
			jsonarray = (new JSONObject(s)).getJSONArray("orderList");
			j = jsonarray.length();
		} catch (Exception exception) {
			orders = list;
			return;
		}
		for (int i = 0; i < j; i++)
			try {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				list.add(new RankOrder(jsonobject));
			} catch (Exception exception1) {
			}

		orders = list;
	}

	final void loadFriends() {
		String s;
		JSONArray jsonarray;
		List list;
		int j;
		list = new ArrayList();
		try {
			s = ScreenResourceManager.readFileText(cacheFile);
			jsonarray = (new JSONObject(s)).getJSONArray("firendsList");
			j = jsonarray.length();
		} catch (Exception exception) {
			friends = list;
			return;
		}
		for (int i = 0; i < j; i++)
			try {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				list.add(new RankFriend(jsonobject));
			} catch (Exception exception1) {
			}

		friends = list;
	}

	final void loadIncomes() {
		String s;
		JSONArray jsonarray;
		List list;
		int j;
		list = new ArrayList();
		try {
			s = ScreenResourceManager.readFileText(cacheFile);
			jsonarray = (new JSONObject(s)).getJSONArray("incomeList");
			j = jsonarray.length();
		} catch (Exception exception) {
			incomes = list;
			return;
		}
		for (int i = 0; i < j; i++)
			try {
				JSONObject jsonobject = jsonarray.getJSONObject(i);
				list.add(new RankIncome(jsonobject));
			} catch (Exception exception1) {
			}

		incomes = list;
	}

	public final void loadAll() {
		loadOrders();
		loadFriends();
		loadIncomes();
	}

	public final void requestRankList(ResultCallback resultCallback) {
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd-HH");
		Date date = new Date(SaveTime.getInstance(context).now());
		String s = (new StringBuilder(
				"http://static-files.example/activity/money_user_top/getRankingList.json?appKey=YOUR_APP_KEY&time="))
				.append(simpledateformat.format(date)).toString();
		DownloadRequest downloadrequest = new DownloadRequest();
		downloadrequest.url = s;
		downloadrequest.cacheable = true;
		downloadrequest.tag = "requestRankListData";
		downloadrequest.id = "requestRankListData";
		DownloadManager.getInstance(context).createTask(downloadrequest, new RankListLoader(this, resultCallback));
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
