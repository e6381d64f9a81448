/*
 * Performs one step of the balance count-up on TaskActivity's money text. With fromTotal it shows
 * totalMoney at once. Otherwise it adds 0.01 to animMoney and, while that stays at or below
 * addMoney, shows the partial sum and posts the next step; once past addMoney it posts the final
 * step.
 */
package com.lf.mm.activity.content;

final class TaskCountAnimRunnable implements Runnable {

	private TaskActivity activity;
	private final boolean fromTotal;

	TaskCountAnimRunnable(TaskActivity activity, boolean fromTotal) {
		this.activity = activity;
		this.fromTotal = fromTotal;
	}

	@Override
	public final void run() {
		if (fromTotal) {
			activity.moneyText.setText("¥ "
					+ activity.moneyFormat.format(activity.totalMoney));
		} else {
			activity.animMoney += 0.01;
			if (activity.animMoney <= activity.addMoney) {
				double addAnim = activity.animMoney;
				// For example, totalMoney 5.30, addMoney 0.30 and animMoney 0.10 show 5.10, so the
				// text climbs from 5.00 toward 5.30.
				double myMoney = activity.totalMoney - activity.addMoney + addAnim;
				activity.moneyText.setText("¥ "
						+ activity.moneyFormat.format(myMoney));
				TaskActivity.postCountStep(activity, false);
			} else {
				TaskActivity.postCountStep(activity, true);
			}
		}
	}
	
}
