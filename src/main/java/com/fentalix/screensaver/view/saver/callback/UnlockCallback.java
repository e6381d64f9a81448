/*
 * Callback pair: one hook takes an unlock cause string, the other an Intent.
 */
package com.fentalix.screensaver.view.saver.callback;

import android.content.Intent;

public interface UnlockCallback {
	public void inputJudge(String unlockCause);

	public void onPostUnlock(Intent params);

}
