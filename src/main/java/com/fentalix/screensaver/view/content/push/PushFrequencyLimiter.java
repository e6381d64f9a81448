/*
 * Caps how often one push is shown. The limit comes from the entry intent's "push_num" extra. The
 * count is stored in the private preferences "push_bean_id" under "num" plus the "push_id" extra.
 * canShow compares the stored count with the limit, and incrementCount adds one to it.
 */
package com.fentalix.screensaver.view.content.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.controler.tools.entry.match.Entry;

public final class PushFrequencyLimiter extends PushUtils {

	private Context prefsContext;


	private String countedPushId;

	private String pushNum;

	public PushFrequencyLimiter(Context context, Entry entry) {
		super(context, entry);
		this.prefsContext = context;
		this.pushNum = entry.getIntent().getStringExtra("push_num");
		this.countedPushId = entry.getIntent().getStringExtra("push_id");
	}



	public final boolean canShow() {
		if (pushNum == null || pushNum.equals(""))
			return true;
		SharedPreferences sharedPreferences = this.prefsContext.getSharedPreferences("push_bean_id", Context.MODE_PRIVATE);
		int numInt = sharedPreferences.getInt("num" + countedPushId, 0);
		// With push_num "3", counts 0 to 2 allow showing and a count of 3 blocks it. A non-numeric
		// push_num makes parseInt throw NumberFormatException.
		if (numInt >= Integer.parseInt(pushNum)) {
			return false;
		}
		return true;
	}


    
    public final void incrementCount() {
        SharedPreferences sharedPreferences = this.prefsContext.getSharedPreferences("push_bean_id", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        int numInt = sharedPreferences.getInt("num" + countedPushId, 0);
        int incrementCount = numInt + 1;
        editor.putInt("num" + countedPushId, incrementCount);
        editor.commit();
    }
}
