/*
 * Supplies DianLe ad tasks. start initialises the SDK once per process and requests its ad list;
 * chained listener stages then fill pendingTasks and publish it. The provider holds the state
 * those stages share. Parsed ads become Task objects with an install side task plus one side task
 * per reward step, and the ad items are passed to writeAdItem and later read back by loadAdItems
 * from the dianle/src download folder. The loading flag allows one load at a time, and each
 * listener end path clears it.
 */
package com.lf.mm.control.task.tool;

import android.app.Activity;
import android.content.Context;
import android.text.Html;

import com.hualfling.DevInit;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;
import com.fentalix.screensaver.view.content.custom.local.LocalAssemblyStore;
import com.fentalix.tool.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DianLeTaskProvider extends TaskTool
{

    private String adKey;
    /**
     * Task records filtered by DianLeTaskCallback; reset to null on the first start in a process.
     */
    List dianleTasks;
    /**
     * Labels made of a fixed prefix plus a package name, added by DianLeTaskListListener without
     * duplicates.
     */
    List installLabels;
    /**
     * Static, so the SDK is initialised once per process across all provider instances.
     */
    private static boolean initialized = false;
    /**
     * Set by start and cleared by the listener stages; while it is true, start returns at once.
     */
    boolean loading;
    /**
     * Tasks built with the assembly check; the final stage appends progress-stamped ad tasks
     * before publishing.
     */
    List pendingTasks;
    /**
     * Maps a package name to its list of raw SDK task entries; rebuilt by DianLeTaskListListener.
     */
    Map taskGroups;
    /**
     * Tasks rebuilt from stored ad items without the assembly check, used to compute progress.
     */
    List adTasks;

    public DianLeTaskProvider(final Context context)
    {
        super(context);
        // Default ad key, used when the meta-data lookup in start gives null or an empty string.
        adKey = context.getResources().getString(
                R.string(context, "ssmm_ad_key_dianle"));
        installLabels = new ArrayList();
    }

    /**
     * Maps each raw SDK ad HashMap to an AdItem, then passes every item to writeAdItem under the
     * download folder. A null or empty list gives no items, but the folder is still created.
     */
    final List parseAdList(List data)
    {
        List adList = new ArrayList();
        if (data != null && data.size() > 0)
        {
            int size = data.size();
            for (int i = 0; i < size; i++)
            {
                HashMap ad = (HashMap) data.get(i);
                String icon = (String) ad.get("icon");
                ad.get("text");
                String packName = (String) ad.get("pack_name");
                String description = (String) ad.get("description");
                String name = (String) ad.get("name");
                Integer number = (Integer) ad.get("number");
                String version = (String) ad.get("ver");
                String appSize = (String) ad.get("size");
                ad.get("setup_tips");
                String thumbs = (String) ad.get("thumbnail");
                String tasks = (String) ad.get("tasks");
                ad.get("task_count");
                AdItem adItem = new AdItem();
                // Html.fromHtml strips the markup, so the description is stored as plain text.
                adItem.setDescription(Html.fromHtml(description).toString()
                        .trim());
                adItem.setName(name);
                adItem.setSize(appSize);
                adItem.setIcon(icon);
                adItem.setPackName(packName);
                try
                {
                    // thumbnail holds a JSON array string. On a parse error the thumbnails read so
                    // far are kept and the ad is still added.
                    JSONArray jsonArray = new JSONArray(thumbs);
                    int thumbCount = jsonArray.length();
                    for (int j = 0; j < thumbCount; j++)
                    {
                        adItem.getThumbnails().add(jsonArray.getString(j));
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                adItem.setVersion(version);
                adItem.setTitle(name);
                adItem.setPackageId(packName);
                adItem.setTasks(tasks);
                String category = (String) ad.get("cate");
                adItem.setCategory(category);
                adItem.setRewardCount((String) ad.get("setup_tips"));
                // The reward is number divided by 100.0, so 150 gives 1.5.
                double originalReward = number.intValue() / 100.0;
                adItem.setReward(originalReward);
                adList.add(adItem);
            }
        }

        File pkgFolder = new File(PushUtils.getDownloadFolder(getContext())
                + "/dianle/src");
        pkgFolder.mkdirs();

        for (Iterator iterator = adList.iterator(); iterator.hasNext();)
        {
            AdItem ad = (AdItem) iterator.next();

            writeAdItem(pkgFolder, ad);
        }

        return adList;
    }

    @Override
    public void start(Context context, ResultCallback callback)
    {
        // A second start while loading is ignored, and its callback is never called.
        if (loading)
        {
            return;
        }
        loading = true;
        if (!initialized)
        {
            dianleTasks = null;
            String AdKey = PushUtils.getMetaDataValue("", context);
            if (AdKey == null || "".equals(AdKey))
                AdKey = adKey;
            // The context must be an Activity on the first start, or this cast throws.
            DevInit.initGoogleContext((Activity) context, AdKey);
        }

        initialized = true;
        // DianLeAdListListener receives this call's callback and starts the staged load.
        DevInit.getList(getContext(), 1, 20, new DianLeAdListListener(this,
                context, callback));
    }

    /**
     * 方法描述:将AdItem对象封装成带侧边任务的任务
     * 
     * @param adList
     * @param checkAssembly
     *            是否检测组件化
     * @return List<Task>
     */
    List buildAdTasks(List adList, boolean checkAssembly)
    {
        List adTasks = new ArrayList();
        TaskConfig config = TaskConfigCenter.getInstance(getContext())
                .getTaskConfig(this);
        if (adList == null || adList.size() <= 0)
        {
            return adTasks;
        }
        for (Iterator iterator = adList.iterator(); iterator.hasNext();)
        {
            AdItem ad = (AdItem) iterator.next();

            Task task = new Task();
            // Task ids and side-task ids all come from the ad's version value.
            task.setId("dianle_" + ad.getVersion());
            task.setTitle(ad.getName());
            task.setDescription(ad.getDescription());
            task.setIcon(ad.getIcon());
            task.setVersion(ad.getVersion());

            for (String thumb : (List<String>) ad.getThumbnails())
            {
                task.addThumbnail(thumb);
            }

            task.setSource(this);
            task.setType(1);

            List sideTaskList = new ArrayList();

            // 1.安装后的第一次任务
            SideTask log = new SideTask();

            // The install side task always has task id "1", which DianLeTaskListListener compares
            // with the SDK's current task id.
            log.setTaskId("1");
            log.setId(ad.getVersion());
            log.setCode(ad.getIcon());
            log.setReward(new StringBuilder(String.valueOf(ad.getReward()))
                    .toString());
            log.setParent(task);
            log.setIconUrl(ad.getIcon());
            log.setRank(-1);
            log.setCategory("10");
            log.setGroup(ad.getCategory());
            log.setPackageId(ad.getPackageId());
            log.setLabel(config.getLabelOne());
            // Title and summary join the setup_tips text with the reward, for example 1.5.
            log.setTitle(new StringBuilder(String.valueOf(ad.getRewardCount()))
                    .append("获取").append(ad.getReward()).append("元").toString());
            log.setSummary(new StringBuilder(String.valueOf(ad
                    .getRewardCount())).append("之后获取").append(ad.getReward())
                    .append("元").toString());
            // 如果已经安装过，并且需要检测组件化
            if (LocalAssemblyStore.isLocallyAssembled(getContext(),
                    ad.getVersion())
                    && checkAssembly)
            {
                // With checkAssembly true, an ad already assembled locally yields no task at all.
                continue;
            }
            else
            {
                sideTaskList.add(log);
            }
            // 2.完成开始
            double totalReward = ad.getReward();
            // A malformed tasks string stops at the bad entry; side tasks and rewards added before
            // it are kept.
            try
            {
                String dianleRewardTask = ad.getTasks();
                if (dianleRewardTask != null && !"".equals(dianleRewardTask))

                {
                    JSONArray dianleRewardArr = new JSONArray(dianleRewardTask);
                    String taskType;
                    // 任务的step值按照计算方式=当前任务step-上一个任务step
                    int lastStep = 0;
                    for (int j = 0, len = dianleRewardArr.length(); j < len; j++)
                    {
                        JSONObject t = dianleRewardArr.getJSONObject(j);
                        String taskId = t.getString("task_id");
                        String taskName = t.getString("name");
                        int taskReward = t.getInt("step_rmb");
                        taskType = t.getString("task_type");
                        // Deltas 1, 3, 7 give steps 1, 2, 4.
                        int step = t.getInt("delta") - lastStep;
                        lastStep = t.getInt("delta");

                        SideTask sideTask = new SideTask();
                        sideTask.setId(ad.getVersion());
                        sideTask.setCode(taskId);
                        sideTask.setTaskId(taskId);
                        // Each step reward is step_rmb / 100.0 * 2, so 30 gives 0.6.
                        sideTask.setReward(new StringBuilder(String
                                .valueOf(taskReward / 100.0 * 2)).toString());
                        sideTask.setParent(task);
                        sideTask.setIconUrl(ad.getIcon());
                        sideTask.setCategory("20");
                        sideTask.setGroup(ad.getCategory());
                        sideTask.setLabel(config.getLabelTwo());
                        sideTask.setPackageId(ad.getPackageId());
                        sideTask.setTitle(taskName);
                        sideTask.setRawType(taskType);
                        sideTask.setStep(step);
                        sideTask.setName(taskName);
                        sideTaskList.add(sideTask);
                        totalReward += taskReward / 100.0 * 2;
                    }
                }
            }
            catch (Exception e)
            {
                // 解析失败时保留已解析的任务
            }
            // The total is the install reward plus every step reward, for example 1.5 + 0.6 + 0.4
            // = 2.5.
            task.setReward(totalReward);
            task.setSideTasks(sideTaskList);
            adTasks.add(task);
        }
        return adTasks;
    }

    @Override
    public int getTaskType()
    {
        // Type 1 matches the type set on every task that buildAdTasks builds.
        return 1;
    }

    @Override
    public boolean isSdkInstalled()
    {
        try
        {
            // The SDK counts as installed when its entry class can be loaded.
            Class.forName("com.hualfling.DevInit");
            System.out.println("DianLeTaskTuis.isInstall()");
            return true;
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public String getTaskName()
    {
        return "DianLe";
    }
}
