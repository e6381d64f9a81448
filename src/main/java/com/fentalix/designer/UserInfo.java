/*
 * A BaseUser that also carries an icon URL and a good count, both filled from a JSON user object
 * by parseJson.
 */
package com.fentalix.designer;

import com.lf.mm.control.profile.model.BaseUser;
import com.fentalix.screensaver.controler.content.json.JsonReader;

/**
 * 用户信息类
 */
public final class UserInfo extends BaseUser {
	private String iconUrl;
	private int goodNum;//点赞数量
	
	public final String getIconUrl () {return this.iconUrl;}

	public final void parseJson (JsonReader reader) {
		// When a key is missing, the current id, name and icon URL are kept, but goodNum is reset
		// to 0; sex is read and then discarded. An exception is printed, and any fields set before
		// it stay set.
		try {
			this.setUserId(reader.optString("user_id", this.getUserId(), true));
			this.setName(reader.optString("name", this.getName(), false));
			reader.optInt("sex", 0, false);
			this.iconUrl = reader.optString("icon_url", this.iconUrl, false);
			this.goodNum = reader.optInt("good_num", 0, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	public final int getGoodNum() {
		return goodNum;
	}
	
}
