package com.fentalix.screensaver.view.content.welcome.bean;

/**
 * The market message of assets/market/market_message.xml: the asset path of the picture shown on
 * the welcome screen.
 */
public class MarketInfo {

	private String firstPicture;

	public String getFirstPicture() {
		return firstPicture;
	}

	public void setFirstPicture(String firstPicture) {
		this.firstPicture = firstPicture;
	}
}
