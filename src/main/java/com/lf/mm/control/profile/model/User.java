package com.lf.mm.control.profile.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as the server returns it and as it is kept in the profile file.
 */
public final class User extends BaseUser {

	private String phone;
	private String imei;
	private String sex;
	private String birthday;
	private String iconUrl;
	private String iconPath;
	private String localIconPath;
	private String invitationCode;
	private String qqLoginId;
	private String wxLoginId;
	private String email;

	public User() {
	}

	public User(JSONObject json) {
		setUserId(json.optString("user_id", null));
		setName(json.optString("name", null));
		phone = json.optString("phone", null);
		imei = json.optString("imei", null);
		sex = json.optString("sex", null);
		birthday = json.optString("birthday", null);
		iconUrl = json.optString("icon_url", null);
		iconPath = json.optString("icon_path", null);
		invitationCode = json.optString("invitation_code", null);
		qqLoginId = json.optString("qq_app_id", null);
		wxLoginId = json.optString("wechat_app_id", null);
		email = json.optString("email", null);
	}

	public final JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("user_id", getUserId());
		json.put("name", getName());
		json.put("phone", phone);
		json.put("imei", imei);
		json.put("sex", sex);
		json.put("birthday", birthday);
		json.put("icon_url", iconUrl);
		json.put("icon_path", iconPath);
		json.put("invitation_code", invitationCode);
		json.put("qq_app_id", qqLoginId);
		json.put("wechat_app_id", wxLoginId);
		json.put("email", email);
		return json;
	}

	/**
	 * A user without a bound phone number counts as a guest.
	 */
	public final boolean isGuest() {
		return phone == null || phone.trim().length() == 0;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setPhone(String phone) {
		this.phone = phone;
	}

	public final String getImei() {
		return imei;
	}

	public final String getSex() {
		return sex;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final String getBirthday() {
		return birthday;
	}

	public final void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public final String getIconUrl() {
		return iconUrl;
	}

	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public final String getIconPath() {
		return iconPath;
	}

	public final void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public final String getLocalIconPath() {
		return localIconPath;
	}

	public final void setLocalIconPath(String localIconPath) {
		this.localIconPath = localIconPath;
	}

	public final String getInvitationCode() {
		return invitationCode;
	}

	public final void setInvitationCode(String invitationCode) {
		this.invitationCode = invitationCode;
	}

	public final String getQqLoginId() {
		return qqLoginId;
	}

	public final String getWxLoginId() {
		return wxLoginId;
	}

	public final String getEmail() {
		return email;
	}
}
