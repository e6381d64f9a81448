/*
 * Receives the offer-wall SDK's ad list for ThirdPartyOfferWallTask.start and turns it into Task
 * objects, each holding one main download SideTask followed by one SideTask per extra task. On
 * failure, or on an empty list, it stores an empty task list, reports code -9 to the
 * ResultCallback and clears the task's initializing flag. On success it keeps the done tasks and
 * as many undone tasks as the install quota allows, stores them and reports true. Clearing
 * initializing at the end of every path is what lets start run again.
 */
package com.lf.mm.control.task.tool;

import aga.fdf.grd.os.df.AppDetailObject;
import aga.fdf.grd.os.df.AppExtraTaskObject;
import aga.fdf.grd.os.df.AppExtraTaskObjectList;
import aga.fdf.grd.os.df.AppSummaryDataInterface;
import aga.fdf.grd.os.df.AppSummaryObject;
import aga.fdf.grd.os.df.AppSummaryObjectList;
import aga.fdf.grd.os.df.DiyOfferWallManager;

import android.content.Context;

import com.lf.controler.tools.SaveTime;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

final class AdSummaryLoadCallback implements AppSummaryDataInterface {   
    private final Context context;
    /**
     * Owner whose task list this callback replaces and whose initializing flag it resets.
     */
    private ThirdPartyOfferWallTask task;
    private final ResultCallback callback;
	
	AdSummaryLoadCallback(ThirdPartyOfferWallTask task, ResultCallback callback, Context context)
	{
		this.task = task;
		this.callback = callback;
		this.context = context;
	}
	
	public final void onLoadAppSumDataFailed()
    {
        task.setTasks(new ArrayList());
        callback.onFailure(-9, "初始化失败");
        task.initializing = false;
    }

    /**
     * Has the same effect as onLoadAppSumDataFailed whatever the errorCode.
     */
    public final void onLoadAppSumDataFailedWithErrorCode(final int errorCode)
    {
        task.setTasks(new ArrayList());
        callback.onFailure(-9, "初始化失败");
        task.initializing = false;
    }
    
    public final void onLoadAppSumDataSuccess(Context madContext, final AppSummaryObjectList bigList)
    {
        // A null or empty list is reported as a failure with its own message, not as an empty
        // success.
        if (bigList == null || bigList.size() == 0) {
            task.setTasks(new ArrayList());
            callback.onFailure(-9, "未获取到任务");
            task.initializing = false;
            return;
        }
        // Remaining install quota, used after the loop to cap how many undone tasks are kept; for
        // example a limit of 5 with 3 installs leaves 2.
        int adLimit = bigList.getInstallLimit() - bigList.getInstallTimes();
        final ArrayList<Task> adList = new ArrayList<Task>();
        // The config supplies the button text given to every extra step.
        final TaskConfig config = TaskConfigCenter.getInstance(task.getContext()).getTaskConfig(task);
        final int count = bigList.size();
        for (int num = 0; num < count; num++) {
            AppSummaryObject smallObject = bigList.get(num);
            final int adId = smallObject.getAdId();
            final String appName = smallObject.getAppName();
            final String packageName = smallObject.getPackageName();
            final int versionCode = smallObject.getVersionCode();
            final String iconUrl = smallObject.getIconUrl();
            final String description = smallObject.getAdSlogan();
            final String appSize = smallObject.getAppSize();
            int price = smallObject.getPoints();
            smallObject.getPointsUnit();
            final int taskStatus = smallObject.getAdTaskStatus();
            smallObject.getAdDownloadStatus();
            smallObject.getTaskSteps();
            final AppExtraTaskObjectList extraList = smallObject.getExtraTaskList();
            final int adForm = smallObject.getAdForm();
            final String adUrl = smallObject.getUrl();
            smallObject.getRewardsCount();
            // Only ads with adForm 0 and a task status other than 2 become tasks; every other ad
            // is dropped here.
            if (adForm == 0 && taskStatus != 2) {
                // This detail object becomes the extra data of every step of the ad, and its task
                // steps become the main step's description.
                final AppDetailObject details = DiyOfferWallManager.getInstance(context).getAppDetailData(smallObject);
                Task adItem = new Task();
                adItem.setDescription(description);
                adItem.setIconUrl(iconUrl);
                // The id is built from the package name, so the same app keeps the same task id
                // across loads.
                adItem.setId("third_u_" + packageName);
                adItem.setName(appName);
                adItem.setPackageName(packageName);
                adItem.setSource(task);
                adItem.setType(1);
                final ArrayList taskList = new ArrayList();
                SideTask mainTask = new SideTask();
                mainTask.setPackageName(packageName);
                mainTask.setInfo(adUrl);
                mainTask.setId(String.valueOf(adId));
                mainTask.setParent(adItem);
                mainTask.setTitle(appName);
                // Since status 2 was filtered out above, any status other than 1 marks the main
                // step done, stamped with SaveTime's current time.
                if (taskStatus != 1) {
                    mainTask.setDone(true);
                    mainTask.setDoneTime(new Date(SaveTime.getInstance(context).now()));
                }
                mainTask.setStatus(-1);
                mainTask.setType("10");
                mainTask.setVersion("");
                mainTask.setButtonText(appName);
                mainTask.setDescription(details.getTaskSteps());
                // Points are in hundredths: 150 points become "1.5".
                mainTask.setPrice(String.valueOf((double)price / 100.0D));
                mainTask.setSize(String.valueOf(appSize) + "MB");
                mainTask.setDuration(1000L);
                mainTask.setExtraData(details);
                mainTask.setVersion(String.valueOf(versionCode));
                taskList.add(mainTask);
                // A null extra list counts as no extras.
                final int extraCount = extraList == null ? 0 : extraList.size();

                for (int z = 0; z < extraCount; z++) {
                	AppExtraTaskObject subTask = extraList.get(z);
                    new SimpleDateFormat("yyyy/MM/dd");
                    final SideTask subSideTask = new SideTask();
                    subSideTask.setPackageName(packageName);
                    // The id joins adId and the index as text: adId 42 and index 3 give "423".
                    subSideTask.setId(String.valueOf(adId) + z);
                    subSideTask.setPrice(String.valueOf((double)subTask.getPoints() / 100.0D));
                    subSideTask.setParent(adItem);
                    subSideTask.setTitle(appName);
                    subSideTask.setType("20");
                    subSideTask.setButtonText(config.getExtraButtonText());
                    subSideTask.setDescription(subTask.getAdText());
                    // Interval stays 1 while the main step is undone. Once it is done, the first
                    // extra counts days from now to its start and each later extra counts from the
                    // previous extra's start; SDK timestamps are in seconds, hence the factor
                    // 1000.
                    int days = 1;
                    if (mainTask.isDone()) {
                        if (z == 0) {
                            days = ThirdPartyOfferWallTask.daysBetween(new Date(SaveTime.getInstance(context).now()), new Date(subTask.getStartTimeStamp()*1000L));
                        } else {
                            days = ThirdPartyOfferWallTask.daysBetween(new Date(extraList.get(z - 1).getStartTimeStamp()*1000L), new Date(subTask.getStartTimeStamp()*1000L));
                        }
                    }
                    subSideTask.setIntervalDays(days);
                    subSideTask.setMaxTimes(1);
                    // Statuses 2 and 3 both count as done, timed by the extra's end timestamp.
                    if (subTask.getStatus() == 2 || subTask.getStatus() == 3) {
                        subSideTask.setDone(true);
                        subSideTask.setDoneTime(new Date(subTask.getEndTimeStamp()*1000L));
                    }
                    subSideTask.setExtraData(details);
                    subSideTask.setVersion(String.valueOf(versionCode));
                    // The task's price totals the main points and every extra's points: 100 plus
                    // extras of 50 and 30 give 180, shown as 1.8.
                    price += subTask.getPoints();
                    taskList.add(subSideTask);
                }
                adItem.setPrice((double)price / 100.0D);
                adItem.setSideTasks(taskList);
                adList.add(adItem);
            }
        }
        
        final ArrayList tasks = new ArrayList();
        // Element 0 is always the main step, as it was added first. Tasks whose main step is done
        // are always kept; undone ones are kept in list order while the quota lasts.
        for (Task list : adList) {
            final SideTask mainTask = (SideTask) list.getSideTasks().get(0);
            if (mainTask.isDone()) {
                tasks.add(list);
                continue;
            }
            if (adLimit > 0) {
                tasks.add(list);
                --adLimit;
            }
        }
        task.setTasks(tasks);
        // Tasks are stored before success is reported so the caller finds them in place;
        // initializing is cleared last.
        callback.onSuccess(Boolean.valueOf(true));
        task.initializing = false;
    }

}
