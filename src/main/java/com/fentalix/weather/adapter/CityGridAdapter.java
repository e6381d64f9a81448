/*
 * Shows a list of named city entries in a grid. The caller hands the list in through setCities,
 * and each cell inflates a row layout and puts that entry's name into its text view.
 */
package com.fentalix.weather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.prefs.NamedPrefValue;
import com.fentalix.tool.R;

import java.util.List;

public final class CityGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List cities;

    public CityGridAdapter(Context context) {
        this.inflater = (LayoutInflater) (this.context = context)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Must be called before the grid asks for its count, because getCount reads this list with no
     * null check. Every element must be a NamedPrefValue, since getView casts each one.
     */
    public final void setCities(List cities) {
        this.cities = cities;
    }

    @Override
    public final int getCount() {
        return this.cities.size();
    }

    @Override
    public final Object getItem(int index) {
        // Returns the position itself, boxed, rather than the city entry.
        return index;
    }

    @Override
    public final long getItemId(int index) {
        return index;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        LinearLayout ll = (LinearLayout) this.inflater
                .inflate(R.layout(context, "setting_griditem_city"), null);
        TextView city = (TextView) ll.findViewById(R.id(context,
                "griditem_city_name"));
        city
                .setText(((NamedPrefValue) cities.get(index)).getName());
        return ll;
    }

}
