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

	UpdateAddressCallback(AddressManager addressmanager) {
		manager = addressmanager;
	}

	@Override
	public final void onFailure(int i, String s) {
		super.onFailure(i, s);
		String s1 = "数据获取失败";
		Intent intent = new Intent("update_user_address_fail");
		intent.putExtra("err", s1);
		manager.context.sendBroadcast(intent);
	}

	@Override
	public final void onSuccess(JSONObject jsonobject)
	{
		super.onSuccess(jsonobject);
		try {
			jsonobject = jsonobject.getJSONObject("data");
			Address address = new Address(jsonobject);
			if (manager.addresses == null) {		
				manager.addresses = new ArrayList();
				manager.addresses.add(address);
			}else if (manager.addresses.size() == 0) {
				manager.addresses.add(address);
			} else{
				// Only addresses with a new id are added
				boolean f = false;
				Iterator iterator = manager.addresses.iterator();
				do {
					if (!iterator.hasNext())
						break;
					Address address1 = (Address) iterator.next();
					if (TextUtils.equals(address.getId(), address1.getId()))
						f = true;
				} while (true);
				if (!f) 
					manager.addresses.add(address);
			} 
			manager.context.sendBroadcast(new Intent("update_user_address_success"));
		} catch (Exception exception) {
			String s = "数据解析异常";
			Intent intent = new Intent("update_user_address_fail");
			intent.putExtra("err", s);
			manager.context.sendBroadcast(intent);
		}
	}
}
