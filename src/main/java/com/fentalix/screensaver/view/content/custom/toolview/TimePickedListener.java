/*
 * Saves a time chosen in the wheel picker: it closes the dialog, shows the time in the row, stores
 * it in the bean and pushes the bean.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.util.Log;

import com.fentalix.view.tools.wheel.view.OnTimeSelectListener;

/**
 * 时间选择之后的监听回调
 */
final class TimePickedListener implements OnTimeSelectListener {
    private TimeEditView timeEditView;

    TimePickedListener(TimeEditView timeEditView) {
        this.timeEditView = timeEditView;

    }

    @Override
    public final void onTimeSelected(int year, int month, int day, int hour) {
        timeEditView.dialog.dismiss();
        timeEditView.timeText.setText(year + ("年") + month + ("月") + day + ("日") + hour + ("时"));
        // Written as "year/month/day hour:00:00" so the yy/MM/dd HH:mm:ss parsers can read it
        // back. Minutes and seconds are always zero.
        timeEditView.getBean().setValue(
                year + "" + ("/") + month + "/" + day + " " + hour + ":00:00");
        Log.d("EditCommemorateView", "保存时Bean的Value--->" + timeEditView.getBean().getValue());
        timeEditView.refresh();
    }

}
