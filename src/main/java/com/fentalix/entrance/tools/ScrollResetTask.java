/*
 * Resets a MoveTextScrollView's shared position and its scroll to 0, so the next draw restarts the
 * marquee from the left.
 */
package com.fentalix.entrance.tools;

/**
 * 重置ScrollView 滑动至0
 *
 */
final class ScrollResetTask implements Runnable
{
    private MoveTextScrollView view;
	ScrollResetTask(MoveTextScrollView aMoveTextScrollView)
	{
		this.view = aMoveTextScrollView;
	}

	@Override
	public final void run()
	{
		this.view.scrollPosition = 0;
		this.view.scrollTo(this.view.scrollPosition, 0);
	}
}
