/*
 * Merges the address returned by AddressManager.updateAddress into the manager's list and
 * announces the outcome with an "update_user_address_success" or "update_user_address_fail"
 * broadcast.
 */
package com.lf.mm.control.profile;

import android.content.Intent;
import android.text.TextUtils;

import com.lf.mm.control.callback.ApiCallback;
import com.lf.mm.control.profile.model.Address;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

final class UpdateAddressCallback extends ApiCallback {
	private AddressManager manager;

	UpdateAddressCallback(AddressManager addressManager) {
		manager = addressManager;
	}

	@Override
	public final void onFailure(int code, String message) {
		super.onFailure(code, message);
		// The server's code and message are dropped; receivers get this fixed text as "err".
		String error = "数据获取失败";
		Intent intent = new Intent("update_user_address_fail");
		intent.putExtra("err", error);
		manager.context.sendBroadcast(intent);
	}

	@Override
	public final void onSuccess(JSONObject json)
	{
		super.onSuccess(json);
		try {
			json = json.getJSONObject("data");
			Address address = new Address(json);
			// A list that was never loaded is created here, so a later loadAddresses sees a
			// non-null list and broadcasts over without making a request.
			if (manager.addresses == null) {		
				manager.addresses = new ArrayList();
				manager.addresses.add(address);
			}else if (manager.addresses.size() == 0) {
				manager.addresses.add(address);
			} else{
				// Only addresses with a new id are added
				boolean known = false;
				Iterator iterator = manager.addresses.iterator();
				do {
					if (!iterator.hasNext())
						break;
					Address existing = (Address) iterator.next();
					// TextUtils.equals treats two null ids as equal; a matching id leaves the
					// listed object unchanged rather than replacing it with the new one.
					if (TextUtils.equals(address.getId(), existing.getId()))
						known = true;
				} while (true);
				if (!known) 
					manager.addresses.add(address);
			} 
			manager.context.sendBroadcast(new Intent("update_user_address_success"));
		} catch (Exception e) {
			// Any error, such as a missing "data" object, skips the success broadcast and leaves
			// the list as it was.
			String error = "数据解析异常";
			Intent intent = new Intent("update_user_address_fail");
			intent.putExtra("err", error);
			manager.context.sendBroadcast(intent);
		}
	}
}
