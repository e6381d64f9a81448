/*
 * Last stage of a DianLe load. It groups the SDK task entries by package name and records one
 * install label per package. For each ad task that has entries, it marks the earlier side tasks
 * finished and stamps the first side task with the date of the matching TaskInfo. Tasks that get
 * through this are appended to provider.pendingTasks, which is then published as a success with
 * loading cleared. An SDK failure publishes pendingTasks unchanged.
 */
package com.lf.mm.control.task.tool;

import com.hualfling.GetAdTaskListListener;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;
import com.lf.mm.control.task.model.TaskInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

final class DianLeTaskListListener implements GetAdTaskListListener
{

    private final ResultCallback callback;
    private DianLeTaskProvider provider;

    DianLeTaskListListener(DianLeTaskProvider dianleTaskProvider,
            final ResultCallback callback)
    {
        provider = dianleTaskProvider;
        this.callback = callback;
    }

    public void getAdListSucceeded(List data)
    {
        // 存储侧边任务组
        provider.taskGroups = new HashMap();
        // taskGroups is rebuilt on every call; within each package list the entries keep the order
        // the SDK returned.
        for (int i = 0; i < data.size(); i++)
        {
            HashMap item = (HashMap) data.get(i);
            String packName = (String) item.get("pack_name");

            // Appended only when not already present, so repeated loads keep one label per package.
            String installLabel = "DevInit－－" + packName;
            if (!provider.installLabels.contains(installLabel))
                provider.installLabels.add(installLabel);

            List taskList = (List) provider.taskGroups.get(packName);
            if (taskList == null)
            {
                taskList = new ArrayList();
                provider.taskGroups.put(packName, taskList);
            }
            taskList.add(item);
        }

        // TaskInfo dates must match this pattern, or parse throws and the task is skipped.
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // 计算当前完成度
        for (Task task : ((List<Task>) provider.adTasks))
        {
            String pkgName = task.getPackageName();
            List groupTasks = (List) provider.taskGroups.get(pkgName);
            if (groupTasks != null && groupTasks.size() > 0)
            {
                // The first entry for a package is taken as its current task.
                String currentTaskId = (String) ((HashMap) groupTasks.get(0))
                        .get("task_id");
                List subTasks = task.getSideTasks();
                // Side tasks before the one with the current id count as finished. For ids "1",
                // "a", "b" and current id "b", tasks "1" and "a" are marked; if no id matches, all
                // are marked.
                for (SideTask subTask : (List<SideTask>) subTasks)
                {
                    if (currentTaskId.equals(subTask.getTaskId()))
                        break;
                    subTask.setFinished(true);
                }
                try
                {

                    List dianleTaskView = null;
                    if (provider.dianleTasks != null)
                    {
                        dianleTaskView = new ArrayList();
                        for (TaskInfo dianleTask : ((List<TaskInfo>) provider.dianleTasks))
                        {
                            if (dianleTask.getPackageName().equals(pkgName))
                            {
                                dianleTaskView.add(dianleTask);
                            }
                        }
                    }

                    // If dianleTasks is null the view stays null, and if no package matches it is
                    // empty, so this get throws. The catch then skips the task, leaving it out of
                    // pendingTasks.
                    TaskInfo taskInfo = (TaskInfo) dianleTaskView.get(0);

                    Date creationTime = sDateFormat
                            .parse(taskInfo.getDate());
                    // adTasks are built without the assembly check, so index 0 is the install side
                    // task with id "1".
                    SideTask st = (SideTask) subTasks.get(0);
                    st.setStartTime(creationTime);
                    provider.pendingTasks.add(task);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        provider.setTasks(provider.pendingTasks);
        callback.onSuccess(true);
        provider.loading = false;
    }

    public void getAdListFailed(String message)
    {
        provider.setTasks(provider.pendingTasks);
        callback.onSuccess(true);
        provider.loading = false;
    }
}
