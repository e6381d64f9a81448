/*
 * Holds one cached location record: the city name, its code and two time strings. All of them pass
 * through unchanged except the city.
 */
package com.fentalix.weather.location;

/**
 * 城市信息
 *
 */
public final class CityInfo {

	private String city;
	private String cityCode;
	private String validateTime;
	private String currentTime;
	public final String getCity() {
		// Every 市 is removed and the stripped name is written back to the field. For example, 北京市
		// becomes 北京, both here and in every later read.
		if(city != null && city.contains("市")){
			city = city.replace("市", "");
		}
		return city;
	}
	public final void setCity(String city) {
		this.city = city;
	}
	public final String getCityCode() {
		return cityCode;
	}
	public final void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public final String getValidateTime() {
		return validateTime;
	}
	public final void setValidateTime(String validateTime) {
		this.validateTime = validateTime;
	}
	public final String getCurrentTime() {
		return currentTime;
	}
	public final void setCurrentTime(String currentTime) {
		this.currentTime = currentTime;
	}
	
	
}
