/*
 * Opens the time picker dialog when the time row is tapped. It first sets the dialog width to 95%
 * of the display width and presets the picker from the bean's stored time.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间选择编辑
 */
final class TimeDialogClickListener implements View.OnClickListener {
    private TimeEditView timeEditView;

    TimeDialogClickListener(TimeEditView timeEditView) {
        this.timeEditView = timeEditView;
    }

    @Override
    public final void onClick(View view) {
        Window win = timeEditView.dialog.getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        @SuppressWarnings("deprecation")
        int width = (int) (win.getWindowManager().getDefaultDisplay().getWidth() * 0.95f);
        params.width = width;
        // A null value opens the dialog without a preset. An empty or malformed value throws
        // ParseException, which is printed, and the dialog still opens.
        if (timeEditView.getBean().getValue() != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.getDefault());
                // A year with more than two digits, as TimePickedListener writes it, is taken
                // literally by the yy pattern instead of being placed in a century.
                Date date = sdf.parse(timeEditView.getBean().getValue());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH counts from 0 and is passed on unchanged, so a stored month of 5
                // reaches the picker as 4.
                timeEditView.picker.setDateTime(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY));
                Log.d("EditCommemorateView", "这边的更新年--->" + calendar.get(Calendar.YEAR));
                Log.d("EditCommemorateView", "这边的更新月--->" + calendar.get(Calendar.MONTH));
                Log.d("EditCommemorateView", "更新的天--->" + calendar.get(Calendar.DAY_OF_MONTH));
                Log.d("EditCommemorateView", "这边的更新天--->" + calendar.get(Calendar.HOUR_OF_DAY));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        timeEditView.dialog.show();
    }

}
