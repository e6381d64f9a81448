package com.lf.mm.control.profile;

import android.content.Intent;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.profile.model.Address;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadAddressCallback extends ApiCallback {
	private AddressManager manager;

	LoadAddressCallback(AddressManager addressmanager) {
		manager = addressmanager;
	}

	@Override
	public final void onFailure(int i, String s) {
		super.onFailure(i, s);
		String s1 = "数据获取失败";
		Intent intent = new Intent("load_user_address_fail");
		intent.putExtra("err", s1);
		manager.context.sendBroadcast(intent);
	}

	// A response that cannot be parsed leaves an empty list
	@Override
	public final void onSuccess(JSONObject jsonobject)
	{
		super.onSuccess(jsonobject);
		ArrayList arraylist = new ArrayList();
		try {
			JSONArray jsonarray = jsonobject.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				Address address = new Address(jsonarray.getJSONObject(i));
				arraylist.add(address);
			}

			manager.addresses = arraylist;
			manager.context.sendBroadcast(new Intent("load_user_address_over"));
		} catch (Exception exception) {
			manager.addresses = new ArrayList();
			Intent intent = new Intent("load_user_address_over");
			manager.context.sendBroadcast(intent);
		}
	}
}
