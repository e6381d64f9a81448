package com.lf.mm.control.profile;

final class CitiesFailed implements Runnable {
	private CityLoadTask owner;
	private final CitiesCallback callback;

	CitiesFailed(CityLoadTask owner, CitiesCallback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public final void run() {
		if (callback != null) {
			callback.onCitiesFailed();
		}
	}
}
