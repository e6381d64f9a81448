package com.lf.mm.activity.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.R;
import com.lf.mm.activity.content.View.OnRefreshListener;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.task.model.Task;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The list of tasks to come (TaskControlManager.getDisplayTasks). A click on its header asks the
 * OnRefreshListener for a refresh.
 */
public class TaskListView extends ListView {

	private List tasks = new ArrayList();
	private OnRefreshListener refreshListener;

	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return tasks.size();
		}

		@Override
		public Object getItem(int position) {
			return tasks.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Context context = getContext();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout(context, "ssmm_item_task"), null);
			}
			Task task = (Task) tasks.get(position);
			((TextView) convertView.findViewById(R.id(context, "item_task_name"))).setText(task.getName());
			((TextView) convertView.findViewById(R.id(context, "item_task_reward")))
					.setText("¥ " + new DecimalFormat("0.00").format(task.getReward()));
			return convertView;
		}
	};

	public TaskListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(adapter);
	}

	public final void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
		TextView header = new TextView(getContext());
		header.setText("刷新任务");
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
		});
		setAdapter(null);
		addHeaderView(header);
		setAdapter(adapter);
	}

	/**
	 * Shows the display list as TaskControlManager builds it now.
	 */
	public final void refresh() {
		TaskControlManager manager = TaskControlManager.getInstance(getContext());
		manager.buildDisplayTasks();
		List display = manager.getDisplayTasks();
		tasks = display == null ? new ArrayList() : new ArrayList(display);
		adapter.notifyDataSetChanged();
	}
}
