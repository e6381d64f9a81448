package com.lf.mm.control.profile;

import java.util.HashMap;

final class CitiesReady implements Runnable {
	private AddressManager owner;
	private final CitiesCallback callback;
	private final HashMap provinces;
	private final HashMap areas;

	CitiesReady(AddressManager owner, CitiesCallback callback, HashMap provinces, HashMap areas) {
		this.owner = owner;
		this.callback = callback;
		this.provinces = provinces;
		this.areas = areas;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onCitiesLoaded(provinces, areas);
		}
	}
}
