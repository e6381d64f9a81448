package com.lf.mm.control.profile;

import java.util.HashMap;

/**
 * Receives the city table: province to its cities, and "province+city" to its areas
 * ("name+code").
 */
public interface CitiesCallback {

	void onCitiesLoaded(HashMap provinces, HashMap areas);

	void onCitiesFailed();
}
