package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Row list of the tool bar with the apps that notified. From three rows on they sit in a scrolling
 * container.
 */
public class RemindToolView extends LinearLayout {
	Map items = new HashMap();
	LinearLayout container;
	private final BroadcastReceiver receiver = createReceiver();

	public RemindToolView(Context context) {
		super(context);
		container = this;
		setOrientation(VERTICAL);
	}

	public RemindToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = this;
		setOrientation(VERTICAL);
	}

	/** The receiver that fills the rows; made while the view is built. */
	BroadcastReceiver createReceiver() {
		return new RemindToolView$1(this);
	}

	/** The broadcast whose notices the rows list. */
	String getAction() {
		return "screen_saver_software_notice";
	}

	static Runnable getShowRunnable(final RemindToolView view) {
		return new Runnable() {
			@Override
			public void run() {
				view.setVisibility(View.VISIBLE);
				view.requestLayout();
			}
		};
	}

	final void show(Runnable runnable) {
		post(runnable);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter filter = new IntentFilter(getAction());
		if (Build.VERSION.SDK_INT >= 33) {
			getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getContext().registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		getContext().unregisterReceiver(receiver);
		super.onDetachedFromWindow();
	}
}
