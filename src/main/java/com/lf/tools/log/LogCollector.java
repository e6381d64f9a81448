package com.lf.tools.log;

/**
 * Collector of the log lines; LogManager makes one when it starts and keeps no reference.
 */
final class LogCollector {

	LogCollector() {
	}
}
