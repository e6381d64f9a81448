package com.lf.mm.activity.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.control.money.bean.Income;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The income records of one group. A selected record is a finished task whose reward has not
 * been paid yet.
 */
public final class IncomeAdapter extends BaseAdapter {

	private final Context context;
	private final List records;
	private final DecimalFormat format = new DecimalFormat("0.00");

	public IncomeAdapter(Context context, List records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout(context, "ssmm_item_income"), null);
		}
		Income record = (Income) records.get(position);
		String title = record.getSideTask() == null ? record.getTitle() : record.getSideTask().getName();
		((TextView) convertView.findViewById(R.id(context, "income_title"))).setText(title);
		((TextView) convertView.findViewById(R.id(context, "income_amount"))).setText("+" + format.format(record.getAmount()));
		TextView state = (TextView) convertView.findViewById(R.id(context, "income_state"));
		boolean pending = Boolean.TRUE.equals(record.getSelected());
		state.setText(pending ? "待入账" : "已入账");
		return convertView;
	}
}
