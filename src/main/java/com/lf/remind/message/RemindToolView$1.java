package com.lf.remind.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.lf.tools.datacollect.DataCollector;
import com.fentalix.tool.R;

class RemindToolView$1 extends BroadcastReceiver {

    private RemindToolView owner;

    RemindToolView$1(RemindToolView paramRemindToolView) {
        owner = paramRemindToolView;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent.getAction().equals("screen_saver_software_notice")) {
            String str = paramContext.getString(R.string(paramContext, "module_message"));
            ApplicationInfo localApplicationInfo = (ApplicationInfo) paramIntent.getParcelableExtra("value");
            String str2 = paramIntent.getStringExtra("description");
            Drawable localDrawable = localApplicationInfo.loadIcon(paramContext.getPackageManager());
            if (this.owner.items.containsKey(localApplicationInfo.packageName)) {
                RemindItemView localRemindItemView3 = (RemindItemView) this.owner.items.get(localApplicationInfo.packageName);
                localRemindItemView3.update();
            } else {
                RemindItemView localRemindItemView = new RemindItemView(paramContext, localDrawable, str2);
                localRemindItemView.getView()
                        .setOnClickListener(
                                new AppClickListener(this, localApplicationInfo, paramContext, str));
                this.owner.items.put(localApplicationInfo.packageName, localRemindItemView);
                if (this.owner.items.size() == 3) {
                    RemindContainerView localRemindContainerView = new RemindContainerView(paramContext);
                    this.owner.container = localRemindContainerView.getContentLayout();
                    View localView1 = this.owner.getChildAt(0);
                    View localView2 = this.owner.getChildAt(1);
                    this.owner.removeAllViews();
                    View localView3 = localRemindContainerView.getView();
                    this.owner.addView(localView3);
                    if (localView1 != null) {
                        this.owner.container.addView(localView1);
                    }
                    if (localView2 != null) {
                        this.owner.container.addView(localView2);
                    }
                }
                LinearLayout localLinearLayout = this.owner.container;
                View localView4 = localRemindItemView.getView();
                localLinearLayout.addView(localView4);
                RemindToolView localRemindToolView = this.owner;
                Runnable localRunnable = 
                    RemindToolView.getShowRunnable(this.owner);
                localRemindToolView.show(localRunnable);
            }
            DataCollector localDataCollector = DataCollector.getInstance(paramContext);
            String str1 = "msg";
            localDataCollector.recordOnceEvent(str, str1, "once_show");
        }
    }
}
