/*
 * Handles the answer to AddressManager.loadAddresses by filling the manager's addresses field and
 * reporting through broadcasts. Receivers read the list from getAddresses after
 * "load_user_address_over".
 */
package com.lf.mm.control.profile;

import android.content.Intent;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.profile.model.Address;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoadAddressCallback extends ApiCallback {
	private AddressManager manager;

	LoadAddressCallback(AddressManager addressManager) {
		manager = addressManager;
	}

	@Override
	public final void onFailure(int code, String message) {
		super.onFailure(code, message);
		// The server's code and message are not passed on; receivers always get this fixed text as
		// "err".
		String error = "数据获取失败";
		Intent intent = new Intent("load_user_address_fail");
		intent.putExtra("err", error);
		manager.context.sendBroadcast(intent);
	}

	// A response that cannot be parsed leaves an empty list
	@Override
	public final void onSuccess(JSONObject json)
	{
		super.onSuccess(json);
		ArrayList loaded = new ArrayList();
		try {
			JSONArray items = json.getJSONArray("data");
			// One item that fails to build ends the loop, so the catch replaces the whole list
			// with an empty one rather than keeping a partial list.
			for (int i = 0; i < items.length(); i++) {
				Address address = new Address(items.getJSONObject(i));
				loaded.add(address);
			}

			manager.addresses = loaded;
			manager.context.sendBroadcast(new Intent("load_user_address_over"));
		} catch (Exception e) {
			manager.addresses = new ArrayList();
			Intent intent = new Intent("load_user_address_over");
			manager.context.sendBroadcast(intent);
		}
	}
}
