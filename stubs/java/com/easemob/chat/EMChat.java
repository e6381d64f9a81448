// Stand-in for the Easemob chat SDK (com.easemob.chat.EMChat); no registry serves it.
// It keeps the app key; there is no chat server behind it.
package com.easemob.chat;

public class EMChat {
	private static EMChat instance;
	private String appkey;

	private EMChat() {
	}

	public static synchronized EMChat getInstance() {
		if (instance == null) {
			instance = new EMChat();
		}
		return instance;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public String getAppkey() {
		return appkey;
	}
}
