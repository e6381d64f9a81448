/*
 * Task source of type 1, named "CPC". start reads the "cpc" switch, loading the config first
 * through CpcConfigCallback when the switch is still unknown. loadCpcTasks fetches completion
 * records through CpcTaskListCallback, and requestCpcAds posts device details whose response goes
 * to CpcAdDownloadListener. handleAdObject checks each ad against the TaskInfo records in cpcTasks
 * by package name and appends new Task objects to adList. The loading flag stops overlapping
 * starts and is released through setLoading.
 */
package com.lf.mm.control.task.tool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.lf.controler.tools.AsyncEventProcessor;
import com.lf.controler.tools.download.DownloadManager;
import com.lf.controler.tools.download.DownloadRequest;
import com.lf.controler.tools.download.PostParams;
import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.money.PushUtils;
import com.lf.mm.control.task.model.SideTask;
import com.lf.mm.control.task.model.Task;
import com.lf.mm.control.task.model.TaskInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task source of type 1. Builds download tasks and web-browse tasks from ad JSON, using TaskInfo
 * history to skip or delay ads already done.
 */
public final class CpcTask extends TaskTool {
	/**
	 * Set by start and cleared either in start, when the switch is off, or through setLoading.
	 */
	boolean loading;
	
	@Override
	public final int getTaskType()
	{
		return 1;
	}
	
	/**
	 * Returns null when the lookup throws; the exception is only printed.
	 */
	private static PackageInfo getPackageInfo(Context context) {  
        PackageInfo pi = null;  
  
        try {  
        	PackageManager pm = context.getPackageManager();  
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS); 
        } catch (Exception e) {  
            e.printStackTrace();  
        }
        
        return pi;  
    } 
	
	/**
	 * TaskInfo completion records; start resets this to null, so it must be filled again before
	 * handleAdObject runs.
	 */
	transient List cpcTasks; 
	List adList;
	/**
	 * Static, so adList is created only on the first start in the process; later starts leave it
	 * and its entries in place.
	 */
	private static boolean listInitialized = false;
    
    /**
     * Linear scan by exact package name; returns an empty list, never null, when nothing matches.
     */
    private List findTasksByPackage(String pkg)
    {
        List tasks = new ArrayList();
        for (TaskInfo task : (List<TaskInfo>) cpcTasks) {
			if (task.getPackageName().equals(pkg)) {
				tasks.add(task);
			}
		}
        return tasks;
    }
    
    @Override
    public final void start(final Context context, final ResultCallback callback)
    {
        Log.d("CPCTaskTuis", "CPC---init");

        // Switch values: "1" loads tasks now, null means the config has not been loaded yet, and
        // any other value disables CPC, releasing the flag without calling the callback.
        String cpcSwitch = (String)TaskConfigCenter.getInstance(context).getParams().get("cpc");
        if (loading) {
            return ;
        }
        loading = true;
        // Clearing the old records keeps ads from being matched against stale history.
        cpcTasks = null;
        if (!listInitialized) {
            adList = new ArrayList();
            listInitialized = true;
        }
        if ("1".equals(cpcSwitch)) {
            loadCpcTasks(context, callback);
        } else if (cpcSwitch == null) {
            TaskConfigCenter.getInstance(context).loadConfig(new CpcConfigCallback(this, context, callback));
        } else {
            loading = false;
        }
    }
    
    /**
     * 加载新的CpcTask
     */
    final void loadCpcTasks(final Context context, final ResultCallback callback)
    {
        TaskRecordManager.getInstance(context.getApplicationContext()).loadRecords(new CpcTaskListCallback(this, context, callback));
    }

    /**
     * 带上设备信息请求CPC广告列表
     */
    final void requestCpcAds(Context context, ResultCallback callback)
        throws UnsupportedEncodingException, JSONException
    {
        DownloadRequest request = new DownloadRequest();
        request.cpcFormat = true;
        request.id = "requestCPCJh" + System.currentTimeMillis();
        request.id = "requestCPCJh" + System.currentTimeMillis();
        JSONObject params = new JSONObject();
        params.put("ver", "1.7.4");
        params.put("appid", null);
        params.put("lid", null);
        params.put("os", 1);
        params.put("osversion", Build.VERSION.RELEASE);
        params.put("appversion", String.valueOf(getPackageInfo(context).versionCode));
        params.put("androidid", Settings.Secure.getString(context.getContentResolver(), "android_id"));
        params.put("imei", AsyncEventProcessor.getDeviceId(context));
        params.put("mac", ((WifiManager) context.getSystemService("wifi")).getConnectionInfo().getMacAddress());
        PackageManager packageManager = context.getPackageManager();
        params.put("appname",
                URLEncoder.encode(context.getApplicationInfo().loadLabel(packageManager).toString(), "UTF-8"));
        params.put("apppackagename", context.getPackageName());
        params.put("imsi", ((TelephonyManager) context.getSystemService("phone")).getSimOperator());
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                .getActiveNetworkInfo();
        // 按WiFi、2G、3G、4G换算网络类型
        int network;
        // Mobile subtypes follow TelephonyManager's network types: GPRS, EDGE and CDMA/1xRTT map
        // to 4, the 3G family to 5, LTE (13) to 6, and anything unknown to 0; for example an LTE
        // connection sends 6 and Wi-Fi sends 2.
        if (activeNetworkInfo == null) {
            network = 0;
        } else if (activeNetworkInfo.getType() == 1) {
            network = 2;
        } else if (activeNetworkInfo.getType() == 0) {
            int subtype = activeNetworkInfo.getSubtype();
            if (subtype == 4 || subtype == 1 || subtype == 2) {
                network = 4;
            } else if (subtype == 3 || subtype == 8 || subtype == 6 || subtype == 5 || subtype == 12
                    || subtype == 9 || subtype == 10 || subtype == 14 || subtype == 15) {
                network = 5;
            } else if (subtype == 13) {
                network = 6;
            } else {
                network = 0;
            }
        } else {
            network = 0;
        }
        params.put("network", network);
        // The same time string goes into both "time" and the token, so the two must come from this
        // one value.
        String time = String.valueOf(System.currentTimeMillis());
        params.put("time", time);
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        params.put("screenwidth", String.valueOf(metrics.widthPixels));
        params.put("screenheight", String.valueOf(metrics.heightPixels));
        params.put("width", "480");
        params.put("height", "800");
        params.put("manufacturer", Build.MANUFACTURER);
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL.replace(" ", ""));
        params.put("language", context.getResources().getConfiguration().locale.getLanguage());
        // Each null here turns into the text "null" when concatenated, so the hash input is that
        // text three times followed by the time.
        params.put("token",
                PushUtils.md5(String.valueOf((Object) null) + (String) null + (String) null + time));
        String paramsText = params.toString();
        Log.d("CPCTaskTuis", "CPC访问网址参数未转换格式-->" + paramsText);
        // The whole JSON text is URL-encoded and sent as the single "data" post field.
        String encodedParams = URLEncoder.encode(paramsText, "utf-8");
        PostParams postParams = new PostParams();
        postParams.setEncoded(true);
        postParams.put("data", encodedParams);
        request.url = null;
        request.isPost = true;
        request.postParams = postParams;
        // The response is handled by CpcAdDownloadListener, which holds this source and the
        // callback.
        DownloadManager.getInstance(context).createTask(request, new CpcAdDownloadListener(this, callback));
    }
    
    /**
     * Handles two ad types: "download" ads become type 1 install tasks, and "5" ads become type 4
     * web-browse tasks; any other adtype is ignored. Missing keys or malformed report arrays throw
     * JSONException out to the caller.
     */
    protected final void handleAdObject(JSONObject ad)
        throws ParseException, JSONException
    {
        String adtype = ad.getString("adtype");
        if ("download".equals(adtype)) {
            String title = ad.getString("title");
            String iconUrl = ad.getString("image");
            JSONObject infoJO = new JSONObject();
            String url = ad.getString("landing_url");
            infoJO.put("landing_url", url);
            ad.getString("sub_title");
            String impr_url = ad.getString("impr_url");
            // impr_url and click_url arrive as text holding JSON arrays; parsing them checks their
            // form before they are stored in the info JSON.
            JSONArray imprurlJsonArray = new JSONArray(impr_url);
            Log.d("CPCTaskTuis", "imprurlJsonArray---> " + imprurlJsonArray.toString());
            infoJO.put("impr_url", imprurlJsonArray.toString());
            String click_url = ad.getString("click_url");
            JSONArray clickurlJsonArray = new JSONArray(click_url);
            Log.d("CPCTaskTuis", "clickurlJsonArray--->" + clickurlJsonArray.toString());
            infoJO.put("click_url", clickurlJsonArray.toString());
            String description = ad.getString("sub_title");
            String packageName = ad.getString("package_name");
            List tasks = findTasksByPackage(packageName);
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Any existing record for the package skips the ad completely, so a download ad is
            // offered only once.
            if (tasks == null || tasks.size() <= 0) {
            	TaskConfigCenter cfg = TaskConfigCenter.getInstance(getContext());
                TaskConfig configUtil = cfg.getTaskConfig(this);
                Task task = new Task();
                task.setType(1);
                task.setSource(this);
                task.setName(title);
                task.setIconUrl(iconUrl.replace("\\", ""));
                task.setId(url);
                task.setDescription(description);  
                // Each default set here is overwritten by the configured value on the next line;
                // only the second call counts. The same holds for the button text, description,
                // price and duration below.
                task.setPrice(0.2);
                task.setPrice(cfg.getPrice(this));
                List taskBeansCPC = new ArrayList();
                
                SideTask taskBean = new SideTask();
                taskBean.setType("10");
				taskBean.setStatus(-1);
                taskBean.setInfo(infoJO.toString());
                taskBean.setButtonText("我要试玩");
                taskBean.setButtonText(configUtil.getDownloadButtonText());
                taskBean.setDescription("下载并试玩2分钟");
                taskBean.setDescription(configUtil.getDownloadDescription());
                taskBean.setPrice("0.2");
                taskBean.setPrice(String.valueOf(cfg.getPrice(this)));
                taskBean.setId(url);
                taskBean.setTitle(title);
                taskBean.setPackageName(packageName);
                taskBean.setDuration(120000L);
                taskBean.setDuration(cfg.getDuration(this));
                taskBean.setParent(task);
                taskBeansCPC.add(taskBean);
                task.setSideTasks(taskBeansCPC);
                // Appended without a duplicate check; adList may already hold tasks from earlier
                // starts.
                adList.add(task);
            } 
        } else if ("5".equals(adtype)) {
            JSONObject infoJO = new JSONObject();
            // In this format the report lists are real JSON arrays, stored as text under the keys
            // that ReportUrlList.parseReportUrls reads.
            String url = (String)ad.get("link");
            infoJO.put("link", url);
            JSONArray imprurlJsonArray = (JSONArray)ad.get("displayreport");
            Log.d("CPCTaskTuis", "imprurlJsonArray---> " + imprurlJsonArray.toString());
            infoJO.put("displayreport", imprurlJsonArray.toString());
            JSONArray clickurlJsonArray = (JSONArray)ad.get("clickreport");
            Log.d("CPCTaskTuis", "clickurlJsonArray--->" + clickurlJsonArray.toString());
            infoJO.put("clickreport", clickurlJsonArray.toString());
            String urlPackage = url.replace(":", "").replace("/", "").replace(".", "").replace("&", "");
            Log.d("CPCTaskTuis", "处理后的网页任务网址作为packageName-->" + urlPackage);
            List tasks = findTasksByPackage(urlPackage);
            Log.d("CPCTaskTuis", "网页任务自家服务器记录个数-->" + tasks.size() + "获取的包名-->" + url);
            for (TaskInfo task : (List<TaskInfo>) tasks) {
                Log.d("CPCTaskTuis", "任务id--->" + task.getTaskId() + "任务完成时间-->" + task.getFinishTime());
            }

            SimpleDateFormat sdfTime =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // 24小时内做过的网页任务不再添加
            boolean isCanDo = true;
            // A record finished less than 24 hours before PushUtils.getLastSaveDate blocks the ad;
            // for example, a record finished at 12:00 yesterday with a last save at 10:00 today is
            // 22 hours old, so the ad is skipped. An unparsable finish time throws ParseException.
            for (TaskInfo task : (List<TaskInfo>) tasks) {
                long oldClickTime = sdfTime.parse(task.getFinishTime()).getTime();
                if (PushUtils.getLastSaveDate(getContext()).getTime() - oldClickTime < 24*3600*1000)
                {
                    isCanDo = false;
                    break;
                }
            }
            if (!isCanDo) {
                return ;
            } else {
            	TaskConfigCenter webCfg = TaskConfigCenter.getInstance(getContext());
                Task webTask = new Task();
                webTask.setType(4);
                webTask.setSource(this);
                webTask.setName("网页任务");
                webTask.setPackageName(urlPackage);
                webTask.setIconUrl("http://cdn.example/money/taskImg/img2016-07-05/20160705153412.jpg");
                String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]" ;
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(url);
                String clipSpecialSymbolUrl = m.replaceAll("").trim();
                Log.d("CPCTaskTuis", "clipSpecialSymbolUrl--->" + clipSpecialSymbolUrl);
                webTask.setId(clipSpecialSymbolUrl);
                webTask.setDescription("打开网页浏览即可获得收益");
                webTask.setPrice(0.1);

                webTask.setPrice(webCfg.getWebPrice(this).doubleValue());
                List taskBeansCPC = new ArrayList();
                SideTask taskBean = new SideTask();
                taskBean.setType("60");
                taskBean.setInfo(infoJO.toString());
                taskBean.setPackageName(urlPackage);
                taskBean.setButtonText("我要浏览");
                taskBean.setDescription("打开网页浏览即可获得收益");
                taskBean.setPrice("0.1");
                taskBean.setPrice(String.valueOf(webCfg.getWebPrice(this)));
                taskBean.setId(url);
                taskBean.setParent(webTask);
                taskBean.setTitle("网页任务");
                taskBean.setDuration(10000L);
                // Repeats are unlimited here; the 24-hour check above is what spaces them out.
                taskBean.setMaxTimes(Integer.MAX_VALUE);
                // Records reaching this point are all older than 24 hours; the first one gives the
                // last done time.
                if (tasks != null && tasks.size() > 0) {
                    taskBean.setDoneTime(sdfTime.parse(((TaskInfo)tasks.get(0)).getFinishTime()));
                }
                taskBeansCPC.add(taskBean);
                webTask.setSideTasks(taskBeansCPC);
                adList.add(webTask);
            }
        } 
    }

    /**
     * Lets the callbacks release the loading flag once a load ends.
     */
    final void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    @Override
    public final boolean isSdkInstalled()
    {
        return true;
    }
	
	protected CpcTask() {
		super(null);
	}
	
	@Override
	public final String getTaskName() {
		return "CPC";
	}
}
