package com.fentalix.screensaver.view.saver.extend;

/**
 * Size of the pattern grid of the lock screen.
 */
final class LockPatternModuleSaver
{
	static final int ROW_COUNT = 3;
	static final int COLUMN_COUNT = 3;
}
