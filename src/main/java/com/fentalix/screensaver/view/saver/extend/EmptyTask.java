/*
 * Runnable whose run does nothing; the activity passed in is not kept.
 */
package com.fentalix.screensaver.view.saver.extend;

/**
 * 空任务
 */
final class EmptyTask implements Runnable
{
	EmptyTask(ScreenSaverActivity activity)
    {
	}
	
    @Override
    public void run()
    {
    }
}
