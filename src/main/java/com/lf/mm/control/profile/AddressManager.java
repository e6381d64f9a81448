/*
 * Keeps the user's postal addresses for the whole process. One shared instance holds the list in
 * memory, stores the chosen default address id in SharedPreferences, and loads province, city and
 * area data on a worker thread. Address loads and updates go out as DownloadManager tasks whose
 * callbacks write the addresses field and answer with broadcasts such as "load_user_address_over"
 * or "update_user_address_fail", so callers listen for those actions instead of getting a return
 * value. City data comes back through a CitiesCallback posted on the main thread.
 * getDefaultAddress only has something to return after a load or update has filled the list.
 */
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

	/**
	 * Null until the first load or update answers; package-private because LoadAddressCallback and
	 * UpdateAddressCallback replace or extend it.
	 */
	List addresses;

	Context context;

	private static AddressManager instance;

	/**
	 * Bound to the main looper, so runnables posted here, such as CitiesReady, run on the UI
	 * thread even when parsing ran on a worker.
	 */
	Handler handler;

	private AddressManager(Context callerContext) {
		context = callerContext;
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * The first call's context is kept for the life of the instance; contexts passed on later
	 * calls are ignored.
	 */
	public static AddressManager getInstance(Context callerContext) {
		if (instance == null) {
			instance = new AddressManager(callerContext);
		}
		return instance;
	}

	// Reads the gbk encoded city file: provinces map to their cities, "province+city" maps to "name+code" areas
	final void parseCities(InputStream stream, CitiesCallback callback) throws IOException, JSONException {
		// The whole stream is buffered and closed before decoding, so the gbk charset is applied
		// to the complete byte array rather than to chunks that could split a multi-byte
		// character.
		byte[] bytes = new byte[1024];
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int read;
		while ((read = stream.read(bytes)) != -1) {
			buffer.write(bytes, 0, read);
		}
		stream.close();
		// Reading or decoding errors here are outside the try and reach the caller, which for
		// CityLoadTask means CitiesFailed is posted.
		JSONObject json = new JSONObject(new String(buffer.toByteArray(), "gbk"));
		HashMap citiesByProvince = new HashMap();
		HashMap areasByCity = new HashMap();
		try {
			JSONArray provinces = json.getJSONArray("data");
			for (int i = 0; i < provinces.length(); i++) {
				JSONObject province = provinces.getJSONObject(i);
				String provinceName = province.getString("name");
				JSONArray cities;
				try {
					cities = province.getJSONArray("cities");
				} catch (Exception e) {
					// A province without a "cities" array is skipped and gets no entry in
					// citiesByProvince.
					continue;
				}
				ArrayList cityNames = new ArrayList();
				for (int j = 0; j < cities.length(); j++) {
					JSONObject city = cities.getJSONObject(j);
					String cityName = city.getString("name");
					cityNames.add(cityName);
					JSONArray areas;
					try {
						areas = city.getJSONArray("areas");
					} catch (Exception e) {
						// The city name was already added, so a city without "areas" is listed
						// under its province but has no entry in areasByCity.
						continue;
					}
					ArrayList areaNames = new ArrayList();
					for (int k = 0; k < areas.length(); k++) {
						String areaName = areas.getJSONObject(k).getString("n");
						String areaCode = areas.getJSONObject(k).getString("c");
						// Each area becomes "name+code"; for example, name X and code 101 give
						// "X+101".
						areaNames.add((new StringBuilder(String.valueOf(areaName))).append("+").append(areaCode).toString());
					}
					// Keys join province and city with no separator, so province P and city C give
					// the key "PC".
					areasByCity.put((new StringBuilder(String.valueOf(provinceName))).append(cityName).toString(), areaNames);
				}
				citiesByProvince.put(provinceName, cityNames);
			}
			// Posted only after every province is parsed; a JSON error inside this try is printed
			// and nothing reaches the callback.
			handler.post(new CitiesReady(this, callback, citiesByProvince, areasByCity));
			return;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final List getAddresses() {
		return addresses;
	}

	/**
	 * commit writes synchronously, so the id is stored when this returns; getDefaultAddress later
	 * matches it against the loaded list.
	 */
	public final void saveDefaultAddress(Address address) {
		SharedPreferences preferences = context.getSharedPreferences(
				"default_address_spf", Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = preferences
				.edit();
		editor.putString("default_address_id", address.getId());
		editor.commit();
	}

	/**
	 * Each call starts a new thread, and the result reaches the callback on the main thread.
	 */
	public final void loadCities(CitiesCallback callback) {
		(new Thread(new CityLoadTask(this, callback))).start();
	}

	/**
	 * Once a list is held, no request is made and the over broadcast goes out at once; after that,
	 * the list changes only through updateAddress answers.
	 */
	public final void loadAddresses(String userId) {
		if (addresses != null) {
			Intent intent = new Intent("load_user_address_over");
			context.sendBroadcast(intent);
			return;
		}
		boolean connected = NetWorkManager.getInstance(context).isNetworkConnected();
		if (!connected) {
			// The error text comes from the string resource looked up by name through R.string.
			String message = context.getResources().getString(
					R.string(context, "content_web_is_closed"));
			Intent intent = new Intent("load_user_address_fail");
			intent.putExtra("err", message);
			context.sendBroadcast(intent);
			return;
		}
		String url = "http://app-server.example/OrderReturn/getAddress.json";
		url = (new StringBuilder(String.valueOf(url)))
				.append("?user_id=")
				.append(userId)
				.append("&appKey=")
				.append("YOUR_APP_KEY")
				.toString();
		DownloadRequest request = new DownloadRequest();
		request.cacheable = true;
		// tag and id carry the current time in milliseconds, so separate requests do not share a
		// task id.
		request.tag = (new StringBuilder("requesetAddress"))
				.append(System.currentTimeMillis()).toString();
		request.id = (new StringBuilder("requesetAddress")).append(
				System.currentTimeMillis()).toString();
		request.url = url;
		request.userAgent = PushUtils.getUserAgent(context);
		request.mode = 2;
		DownloadManager.getInstance(context).createTask(request,
				new LoadAddressCallback(this));
	}

	/**
	 * Without a network this only sends the fail broadcast; with one it posts the address and
	 * leaves merging the answer into the list to UpdateAddressCallback.
	 */
	public final void updateAddress(String userId, Address address) {
		boolean connected = NetWorkManager.getInstance(context).isNetworkConnected();
		if (!connected) {
			String message = context.getResources().getString(
					R.string(context, "content_web_is_closed"));
			Intent intent = new Intent("update_user_address_fail");
			intent.putExtra("err", message);
			context.sendBroadcast(intent);
		} else {
			String url = (new StringBuilder(
					"http://app-server.example/OrderReturn/updateAddress.json"))
					.append("?user_id=").append(userId).toString();
			// Only user_id goes in the URL; every other field is Uri-encoded into the POST body,
			// which starts with "&" as built here.
			String postData = (new StringBuilder(
					"&appKey=YOUR_APP_KEY&address_code="))
					.append(Uri.encode(address.getAddressCode())).append("&home_number=")
					.append(Uri.encode(address.getHomeNumber())).append("&user_name=")
					.append(Uri.encode(address.getUserName())).append("&phone=")
					.append(Uri.encode(address.getPhone())).append("&zip_code=")
					.append(Uri.encode(address.getZipCode())).append("&info=")
					.append(Uri.encode(address.getInfo())).toString();
			DownloadRequest request = new DownloadRequest();
			request.cacheable = true;
			request.isPost = true;
			request.tag = (new StringBuilder("requesetAddress"))
					.append(System.currentTimeMillis()).toString();
			request.id = (new StringBuilder("requesetAddress"))
					.append(System.currentTimeMillis()).toString();
			request.url = url;
			request.postData = postData;
			request.userAgent = PushUtils.getUserAgent(context);
			request.mode = 2;
			DownloadManager.getInstance(context).createTask(request,
					new UpdateAddressCallback(this));
		}
	}

	/**
	 * Returns null when no list is loaded or the list is empty. Otherwise it returns the first
	 * address, replaced by the one whose id equals the stored default: with ids [a, b, c] and
	 * stored b the result is b, and with stored z or nothing stored it is a.
	 */
	public final Address getDefaultAddress() {
		Address address = null;
		if (addresses != null && addresses.size() != 0) {
			SharedPreferences preferences = context
					.getSharedPreferences("default_address_spf", Context.MODE_PRIVATE);
			String defaultId = preferences.getString("default_address_id", "");
			address = (Address) addresses.get(0);
			Iterator iterator = addresses.iterator();
			do {
				if (!iterator.hasNext())
					break;
				Address candidate = (Address) iterator.next();
				if (candidate.getId().equals(defaultId)) {
					address = candidate;
				}
			} while (true);
		}
		return address;
	}
}
