package com.lf.remind.message;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.lf.mm.control.money.PushUtils;
import com.lf.tools.datacollect.DataCollector;

final class AppClickListener implements View.OnClickListener {

    private final ApplicationInfo appInfo;
    private final String description;
    private final Context context;

    AppClickListener(RemindToolView.NoticeReceiver paramBroadcastReceiver, ApplicationInfo paramApplicationInfo,
            Context paramContext, String paramString) {
        this.appInfo = paramApplicationInfo;
        this.context = paramContext;
        this.description = paramString;
    }

    @Override
    public final void onClick(View paramView) {
        PushUtils.startAppByPackage(this.appInfo.packageName, this.context);
        DataCollector localDataCollector = DataCollector.getInstance(this.context);
        String str1 = this.description;
        String str2 = "msg";
        localDataCollector.recordOnceEvent(str1, str2, "once_dj");
    }
}
