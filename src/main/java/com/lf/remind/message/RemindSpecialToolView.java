package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Row list of the tool bar with the push entries. From three rows on they sit in a scrolling
 * container.
 */
public class RemindSpecialToolView extends RemindToolView {

	public RemindSpecialToolView(Context context) {
		super(context);
	}

	public RemindSpecialToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	BroadcastReceiver createReceiver() {
		return new RemindSpecialToolView$1(this);
	}

	@Override
	String getAction() {
		return "com.lf.remind.push.msg";
	}
}
