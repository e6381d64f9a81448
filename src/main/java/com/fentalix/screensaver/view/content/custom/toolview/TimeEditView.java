/*
 * Time field editor: an inflated row shows the bean's stored time, or its title when there is
 * none. The class also holds a dialog with a wheel time picker, which TimeDialogClickListener
 * opens and TimePickedListener closes after saving the choice. dialog, picker and timeText are
 * package-private so those listeners can reach them.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.tool.R;
import com.fentalix.view.tools.wheel.view.LFTimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择View
 */
public final class TimeEditView extends BaseToolView {
    Dialog dialog;
    LFTimePickerView picker;
    TextView timeText;
    private View view;

    public TimeEditView(EditBean data, EditorBean refresher, Context ctx) {
        super(data, refresher, ctx);
        view = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_wheel_edit_record_time"), null);
        timeText = (TextView) view.findViewById(R.id(getContext(), "edit_time_record"));
        // The value is parsed as "yy/MM/dd HH:mm:ss". A null or empty value shows the bean title
        // instead.
        if (getBean().getValue() != null && getBean().getValue().length() > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm:ss");
            try {
                Date date = sdf.parse(getBean().getValue());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH counts from 0, hence the +1. If parsing fails, the row keeps the
                // text from the layout.
                timeText.setText(calendar.get(Calendar.YEAR) + ""
                        + ("年") + (calendar.get(Calendar.MONTH) + 1) + "月"
                        + (calendar.get(Calendar.DAY_OF_MONTH)) + "日"
                        + (calendar.get(Calendar.HOUR_OF_DAY)) + "时");
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            timeText.setText(getBean().getTitle());
        }
        Log.d("EditCommemorateView", "一开始的EditBean的Value--->" + getBean().getValue());
        // setCancelable(false) stops the back key and outside taps from closing the dialog.
        // TimePickedListener dismisses it after a time is picked.
        dialog = new Dialog(getContext());
        dialog.setCancelable(false);
        Window win = dialog.getWindow();
        // requestFeature has to be called before setContentView, or Android throws.
        win.requestFeature(Window.FEATURE_NO_TITLE);
        // A ColorDrawable with no colour is transparent, so only the picker's own background
        // shows.
        win.setBackgroundDrawable(new ColorDrawable());
        picker = new LFTimePickerView(getContext());
        picker.setOnTimeSelectListener(new TimePickedListener(this));// 设置回调方法
        dialog.setContentView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // Tapping the row opens the dialog with the picker preset from the current value.
        view.setOnClickListener(new TimeDialogClickListener(this));

    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final int getHeight() {
        return ScreenResourceManager.dpToPx(getContext(), 35);
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final void bind() {
        // picker stays null until the constructor body assigns it.
        if (picker != null) {
            picker.clearViews();
        }
    }

    @Override
    public final void init() {
        // Runs from the base constructor before any TimeEditView field is set, so it only sets the
        // type.
        setType(11);
    }
}
