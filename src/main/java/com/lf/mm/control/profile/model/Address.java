package com.lf.mm.control.profile.model;

import org.json.JSONObject;

/**
 * A delivery address of the exchange shop, as getAddress.json / updateAddress.json return it.
 */
public final class Address {

	private String id;
	private String addressCode;
	private String homeNumber;
	private String userName;
	private String phone;
	private String zipCode;
	private String info;

	public Address(JSONObject json) {
		id = json.optString("id");
		addressCode = json.optString("address_code");
		homeNumber = json.optString("home_number");
		userName = json.optString("user_name");
		phone = json.optString("phone");
		zipCode = json.optString("zip_code");
		info = json.optString("info");
	}

	public final String getId() {
		return id;
	}

	public final String getAddressCode() {
		return addressCode;
	}

	public final String getHomeNumber() {
		return homeNumber;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getPhone() {
		return phone;
	}

	public final String getZipCode() {
		return zipCode;
	}

	public final String getInfo() {
		return info;
	}
}
