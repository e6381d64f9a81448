package com.lf.mm.activity.content;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSpinner;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.money.bean.IncomeGroup;

import java.text.DecimalFormat;
import java.util.List;

/**
 * The income of the user by group: the groups in a row on top, the records of the chosen one
 * below.
 */
public class IncomeDetailActivity extends BaseIncomeDetailActivity {

	Context context;
	View selectedView;
	int selectedPosition;
	List groups;
	ListView listView;
	private AbsSpinner groupView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		listView = (ListView) findViewById(R.id(this, "income_list"));
		groupView = (AbsSpinner) findViewById(R.id(this, "income_groups"));
		groupView.setOnItemSelectedListener(new IncomeItemSelectedListener(this));
	}

	@Override
	protected String getLayoutName() {
		return "ssmm_activity_income_detail";
	}

	@Override
	final void dataLoadOver(List records) {
		groups = PushUtils.buildIncomeGroups(records);
		groupView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return groups.size();
			}

			@Override
			public Object getItem(int position) {
				return groups.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout(context, "ssmm_item_income_group"), null);
				}
				IncomeGroup group = (IncomeGroup) groups.get(position);
				((TextView) convertView.findViewById(R.id(context, "item_text")))
						.setText(group.getKey() + "  +" + new DecimalFormat("0.00").format(group.getTotal()));
				return convertView;
			}
		});
		groupView.setSelection(groups.size() - 1, false);
	}
}
