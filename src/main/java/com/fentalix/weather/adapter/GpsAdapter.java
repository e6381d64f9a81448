/*
 * Backs a grid with a single cell for picking the current location. The count is fixed at one, the
 * item is the localized string found for locale_city, and the view is the setting_gps layout.
 */
package com.fentalix.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fentalix.tool.R;

/**
 * GPS(当前位置)城市选择的单元格适配器
 * 
 */
public final class GpsAdapter extends BaseAdapter {
    private Context context;

    public GpsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final Object getItem(int index) {
        return this.context.getResources().getString(
                R.string(this.context, "locale_city"));
    }

    @Override
    public final long getItemId(int index) {
        return 0;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        // The layout is inflated only when there is no recycled view. Nothing is bound to the
        // single cell, so a recycled view is returned as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout(this.context, "setting_gps"), null);
        }
        return convertView;
    }
}
