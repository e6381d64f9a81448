/*
 * Shows a list of QuestionItem entries as rows that display only each item's title. A row is
 * inflated only when the list offers no view to reuse. Its text view is stored in a ViewHolder
 * kept as the row's tag, so reused rows skip the lookup.
 */
package com.fentalix.view.tools.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lf.view.tools.help.QuestionItem;
import com.fentalix.tool.R;

import java.util.List;

public final class HelpAdapter extends ArrayAdapter {
	
	public HelpAdapter(Context context, int layoutId, List items){
		super(context, 0, items);
	}

	@Override
	public final View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(), "layout_help_listview"), null);
			holder.questionContent = ((TextView)convertView.findViewById(R.id(getContext(), "text_question_content")));
			convertView.setTag(holder);
			// Inflating with a null parent leaves the row with no layout params, so list params
			// are set here.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		QuestionItem question = (QuestionItem)getItem(index);
		
		holder.questionContent.setText(question.getTitle());
		return convertView;
	}
}
