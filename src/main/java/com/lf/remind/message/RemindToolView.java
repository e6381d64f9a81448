package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import com.fentalix.tool.R;
import com.lf.tools.datacollect.DataCollector;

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
		return new NoticeReceiver(this);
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

	static class NoticeReceiver extends BroadcastReceiver {

		private RemindToolView owner;

		NoticeReceiver(RemindToolView view) {
			owner = view;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("screen_saver_software_notice")) {
				String module = context.getString(R.string(context, "module_message"));
				ApplicationInfo app = (ApplicationInfo) intent.getParcelableExtra("value");
				String description = intent.getStringExtra("description");
				Drawable icon = app.loadIcon(context.getPackageManager());
				if (this.owner.items.containsKey(app.packageName)) {
					RemindItemView itemView = (RemindItemView) this.owner.items.get(app.packageName);
					itemView.update();
				} else {
					RemindItemView itemView = new RemindItemView(context, icon, description);
					itemView.getView()
							.setOnClickListener(
									new AppClickListener(this, app, context, module));
					this.owner.items.put(app.packageName, itemView);
					if (this.owner.items.size() == 3) {
						RemindContainerView containerView = new RemindContainerView(context);
						this.owner.container = containerView.getContentLayout();
						View firstRow = this.owner.getChildAt(0);
						View secondRow = this.owner.getChildAt(1);
						this.owner.removeAllViews();
						this.owner.addView(containerView.getView());
						if (firstRow != null) {
							this.owner.container.addView(firstRow);
						}
						if (secondRow != null) {
							this.owner.container.addView(secondRow);
						}
					}
					this.owner.container.addView(itemView.getView());
					this.owner.show(RemindToolView.getShowRunnable(this.owner));
				}
				DataCollector collector = DataCollector.getInstance(context);
				collector.recordOnceEvent(module, "msg", "once_show");
			}
		}
	}
}
