/*
 * Drives the group picker on the income-detail screen. When a group is chosen, it highlights the
 * chosen item view, stores that view and its position on IncomeDetailActivity, and fills the
 * activity's list with an IncomeAdapter over the group's records. The last group is handled
 * differently: its records are copied into a new list, and one Income per pending task from
 * TaskControlManager is appended, so unfinished tasks appear beside recorded income.
 */
package com.lf.mm.activity.content;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lf.mm.activity.content.adapter.IncomeAdapter;
import com.lf.mm.control.TaskControlManager;
import com.lf.mm.control.TaskInfo;
import com.lf.mm.control.money.bean.IncomeGroup;
import com.lf.mm.control.money.bean.Income;
import com.lf.mm.control.task.model.SideTask;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.List;

final class IncomeItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  private IncomeDetailActivity activity;

  IncomeItemSelectedListener(IncomeDetailActivity incomeDetailActivity)
  {
    this.activity = incomeDetailActivity;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    // Each item view must contain item_layout and item_text, since both are looked up and cast
    // without a null check.
    RelativeLayout itemLayout = (RelativeLayout)view.findViewById(R.id(this.activity.context, "item_layout"));
    itemLayout.setBackgroundResource(R.color(this.activity.context, "ssmm_color_layout_5"));
    TextView itemText = (TextView)view.findViewById(R.id(this.activity.context, "item_text"));
    int textColor = this.activity.context.getResources().getColor(R.color(this.activity.context, "ssmm_color_text_1"));
    itemText.setTextColor(textColor);
    this.activity.selectedView = view;
    this.activity.selectedPosition = position;
    // the last group also lists the pending tasks
    if ((this.activity.groups != null) && (this.activity.groups.size() > 0) && (position == this.activity.groups.size() - 1))
    {
      TaskControlManager.getInstance(this.activity.context);
      List pendingTasks = TaskControlManager.getPendingTasks();
      // A new list, so appending pending tasks leaves the group's own record list unchanged.
      List records = new ArrayList();
      for (Income record : (List<Income>)((IncomeGroup)this.activity.groups.get(position)).getRecords())
      {
        records.add(record);
      }
      // Each pending task becomes a selected Income whose SideTask carries the task's name,
      // type and main task id.
      for (TaskInfo taskInfo : (List<TaskInfo>)pendingTasks)
      {
        Income record = new Income();
        record.setSelected(Boolean.valueOf(true));
        record.setTaskType(taskInfo.getTaskType());
        record.setTaskIcon(taskInfo.getTaskIcon());
        // Double.parseDouble turns "1.50" into 1.5, but throws NumberFormatException for a
        // non-numeric string and NullPointerException for null.
        record.setIncome(Double.parseDouble(taskInfo.getTaskIncome()));
        SideTask sideTask = new SideTask();
        sideTask.setName(taskInfo.getTaskName());
        sideTask.setType(taskInfo.getTaskType());
        sideTask.setMainTaskId(taskInfo.getMainTaskId());
        record.setSideTask(sideTask);
        records.add(record);
      }
      IncomeAdapter adapter = new IncomeAdapter(this.activity.context, records);
      this.activity.listView.setAdapter(adapter);
      return;
    }
    // Every other group hands its own record list to the adapter without copying it.
    IncomeAdapter adapter = new IncomeAdapter(this.activity.context, ((IncomeGroup)this.activity.groups.get(position)).getRecords());
    this.activity.listView.setAdapter(adapter);
  }

  @Override
  public final void onNothingSelected(AdapterView parent)
  {
  }
}
