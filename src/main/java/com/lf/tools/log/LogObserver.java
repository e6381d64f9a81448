package com.lf.tools.log;

/**
 * Watches the log manager it was made for; LogManager makes one when it starts.
 */
final class LogObserver {

	private final LogManager manager;

	LogObserver(LogManager manager) {
		this.manager = manager;
	}
}
