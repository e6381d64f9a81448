package com.lf.mm.control.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.lf.controler.tools.NetWorkManager;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.profile.model.Address;
import com.fentalix.tool.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AddressManager {

	List addresses;

	Context context;

	private static AddressManager instance;

	Handler handler;

	private AddressManager(Context context1) {
		context = context1;
		handler = new Handler(Looper.getMainLooper());
	}

	public static AddressManager getInstance(Context context1) {
		if (instance == null) {
			instance = new AddressManager(context1);
		}
		return instance;
	}

	// Reads the gbk encoded city file: provinces map to their cities, "province+city" maps to "name+code" areas
	final void parseCities(InputStream stream, CitiesCallback citiescallback) throws IOException, JSONException {
		byte[] bytes = new byte[1024];
		ByteArrayOutputStream stringbuffer = new ByteArrayOutputStream();
		int read;
		while ((read = stream.read(bytes)) != -1) {
			stringbuffer.write(bytes, 0, read);
		}
		stream.close();
		JSONObject jsonobject = new JSONObject(new String(stringbuffer.toByteArray(), "gbk"));
		HashMap map = new HashMap();
		HashMap map1 = new HashMap();
		try {
			JSONArray jsonarray = jsonobject.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject province = jsonarray.getJSONObject(i);
				String s = province.getString("name");
				JSONArray cities;
				try {
					cities = province.getJSONArray("cities");
				} catch (Exception exception) {
					continue;
				}
				ArrayList arraylist = new ArrayList();
				for (int j = 0; j < cities.length(); j++) {
					JSONObject city = cities.getJSONObject(j);
					String s1 = city.getString("name");
					arraylist.add(s1);
					JSONArray areas;
					try {
						areas = city.getJSONArray("areas");
					} catch (Exception exception) {
						continue;
					}
					ArrayList arraylist1 = new ArrayList();
					for (int k = 0; k < areas.length(); k++) {
						String s2 = areas.getJSONObject(k).getString("n");
						String s3 = areas.getJSONObject(k).getString("c");
						arraylist1.add((new StringBuilder(String.valueOf(s2))).append("+").append(s3).toString());
					}
					map1.put((new StringBuilder(String.valueOf(s))).append(s1).toString(), arraylist1);
				}
				map.put(s, arraylist);
			}
			handler.post(new CitiesReady(this, citiescallback, map, map1));
			return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public final List getAddresses() {
		return addresses;
	}

	public final void saveDefaultAddress(Address address) {
		SharedPreferences sharedpreferences = context.getSharedPreferences(
				"default_address_spf", Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = sharedpreferences
				.edit();
		editor.putString("default_address_id", address.getId());
		editor.commit();
	}

	public final void loadCities(CitiesCallback citiescallback) {
		(new Thread(new CityLoadTask(this, citiescallback))).start();
	}

	public final void loadAddresses(String s) {
		if (addresses != null) {
			Intent intent = new Intent("load_user_address_over");
			context.sendBroadcast(intent);
			return;
		}
		boolean flag = NetWorkManager.getInstance(context).isNetworkConnected();
		if (!flag) {
			String s1 = context.getResources().getString(
					R.string(context, "content_web_is_closed"));
			Intent intent1 = new Intent("load_user_address_fail");
			intent1.putExtra("err", s1);
			context.sendBroadcast(intent1);
			return;
		}
		String s1 = "http://app-server.example/OrderReturn/getAddress.json";
		s1 = (new StringBuilder(String.valueOf(s1)))
				.append("?user_id=")
				.append(s)
				.append("&appKey=")
				.append("YOUR_APP_KEY")
				.toString();
		DownloadRequest downloadrequest = new DownloadRequest();
		downloadrequest.cacheable = true;
		downloadrequest.tag = (new StringBuilder("requesetAddress"))
				.append(System.currentTimeMillis()).toString();
		downloadrequest.id = (new StringBuilder("requesetAddress")).append(
				System.currentTimeMillis()).toString();
		downloadrequest.url = s1;
		downloadrequest.userAgent = PushUtils.getUserAgent(context);
		downloadrequest.mode = 2;
		DownloadManager.getInstance(context).createTask(downloadrequest,
				new LoadAddressCallback(this));
	}

	public final void updateAddress(String s, Address address) {
		boolean flag = NetWorkManager.getInstance(context).isNetworkConnected();
		if (!flag) {
			String s1 = context.getResources().getString(
					R.string(context, "content_web_is_closed"));
			Intent intent = new Intent("update_user_address_fail");
			intent.putExtra("err", s1);
			context.sendBroadcast(intent);
		} else {
			String s1 = (new StringBuilder(
					"http://app-server.example/OrderReturn/updateAddress.json"))
					.append("?user_id=").append(s).toString();
			String s2 = (new StringBuilder(
					"&appKey=YOUR_APP_KEY&address_code="))
					.append(Uri.encode(address.getAddressCode())).append("&home_number=")
					.append(Uri.encode(address.getHomeNumber())).append("&user_name=")
					.append(Uri.encode(address.getUserName())).append("&phone=")
					.append(Uri.encode(address.getPhone())).append("&zip_code=")
					.append(Uri.encode(address.getZipCode())).append("&info=")
					.append(Uri.encode(address.getInfo())).toString();
			DownloadRequest downloadrequest = new DownloadRequest();
			downloadrequest.cacheable = true;
			downloadrequest.isPost = true;
			downloadrequest.tag = (new StringBuilder("requesetAddress"))
					.append(System.currentTimeMillis()).toString();
			downloadrequest.id = (new StringBuilder("requesetAddress"))
					.append(System.currentTimeMillis()).toString();
			downloadrequest.url = s1;
			downloadrequest.postData = s2;
			downloadrequest.userAgent = PushUtils.getUserAgent(context);
			downloadrequest.mode = 2;
			DownloadManager.getInstance(context).createTask(downloadrequest,
					new UpdateAddressCallback(this));
		}
	}

	public final Address getDefaultAddress() {
		Address address = null;
		if (addresses != null && addresses.size() != 0) {
			SharedPreferences sharedpreferences = context
					.getSharedPreferences("default_address_spf", Context.MODE_PRIVATE);
			String s = sharedpreferences.getString("default_address_id", "");
			address = (Address) addresses.get(0);
			Iterator iterator = addresses.iterator();
			do {
				if (!iterator.hasNext())
					break;
				Address address1 = (Address) iterator.next();
				if (address1.getId().equals(s)) {
					address = address1;
				}
			} while (true);
		}
		return address;
	}
}
