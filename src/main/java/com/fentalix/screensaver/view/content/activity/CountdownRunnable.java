/*
 * Runs one tick of the welcome countdown: it takes one second off WelcomeActivity.countdownMillis
 * and calls startCountdown, which either schedules the next tick or ends the wait.
 */
package com.fentalix.screensaver.view.content.activity;

// 广告启动图倒计时任务
final class CountdownRunnable implements Runnable {
	private WelcomeActivity activity;

	CountdownRunnable(WelcomeActivity welcomeActivity) {
		this.activity = welcomeActivity;
	}

	public final void run() {
		this.activity.countdownMillis -= 1000;
		this.activity.startCountdown();
	}
}
