/*
 * Task source of type 3, named "UMi", backed by a third-party offer-wall SDK. The constructor
 * reports an app launch to the SDK. start initializes AdManager with keys from string resources
 * and requests the first page of 30 ads, which AdSummaryLoadCallback turns into tasks before
 * clearing initializing. daysBetween supplies the extra steps' interval days, and
 * getAdDownloadStatusCode maps SDK download states to step codes.
 */
package com.lf.mm.control.task.tool;

import aga.fdf.grd.AdManager;
import aga.fdf.grd.os.df.AppSummaryObject;
import aga.fdf.grd.os.df.DiyOfferWallManager;

import android.content.Context;
import android.content.res.Resources;

import com.lf.mm.control.callback.ResultCallback;
import com.lf.mm.control.task.model.SideTask;
import com.fentalix.tool.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public final class ThirdPartyOfferWallTask extends TaskTool {
    /**
     * Package-private so AdSummaryLoadCallback can clear it when a load ends.
     */
    boolean initializing = false; 

    public ThirdPartyOfferWallTask(Context context)
    {
        super(context);
        DiyOfferWallManager.getInstance(context).onAppLaunch();
    }
    
    @Override
	public final int getTaskType()
	{
		return 3;
	}

	/* 返回第三方任务下载状态 */
    public static int getAdDownloadStatusCode(SideTask sideTask)
    {
    	// Download status 0 maps to -1, 1 to -3 and 2 to -2; any other status, or a null or
    	// non-AppSummaryObject extra, leaves -1.
    	AppSummaryObject appSummaryObject;
    	int code = -1;
		
		try {
			appSummaryObject = (AppSummaryObject) sideTask.getExtraData();
	    	if (appSummaryObject.getAdDownloadStatus() == 0) {
	    		code = -1;
	    	} else if (appSummaryObject.getAdDownloadStatus() == 1) {
	    		code = -3;
	    	} else if (appSummaryObject.getAdDownloadStatus() == 2) {
	    		code = -2;
	    	}
		} catch (Exception e) {
		}

    	return code;
    }
    
    /* 计算两个日期之间的天数 */
	final static int daysBetween(Date date1, Date date2) {
		// Both dates are cut to local midnight by a round trip through "yyyyMMdd", so 23:00 on one
		// day to 01:00 the next gives 1. The result is negative when date2 is earlier, and 1 is
		// returned if anything throws.
		int day = 1;  
		try {
		        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");   

		        /*把日期转换为yyyyMMdd的格式*/  
		        date1 = sdf.parse(sdf.format(date1));   
		        date2 = sdf.parse(sdf.format(date2));  

		        Calendar cal = new GregorianCalendar();  

		        /*把date1赋给日历类*/  
		        cal.setTime(date1);   
		        long time1 = cal.getTimeInMillis();          
		        
		        /*把date2赋给日历类*/  
		        cal.setTime(date2);   
		        long time2 = cal.getTimeInMillis();          

		        // Rounds to the nearest whole day, so a daylight saving shift does not lose a day.
		        long betweenDays = Math.round((time2-time1)/(1000.0*3600*24));   
		        
		        day = (int)Double.parseDouble(String.valueOf(betweenDays));  
		} catch (Exception e) {   		
			e.printStackTrace();   
		}   
		
		return day;  
	} 
    
    @Override
    public final void start(final Context context, final ResultCallback callback)
    {
        // Blocks a second start until the SDK callback clears the flag.
        if (initializing) {
            return ;
        }
        initializing = true;

        final Resources resources = context.getResources();
        final String adKeyId = resources.getString(R.string(context, "ssmm_ad_key_ym_id"));
        final String adKeyKey = resources.getString(R.string(context, "ssmm_ad_key_ym_key"));

        AdManager.getInstance(context).init(adKeyId, adKeyKey);
        // 设置是否在通知列表上显示应用下载安装成功时是否显示通知
        AdManager.setIsDownloadTipsDisplayOnNotification(false);
        AdManager.setIsInstallationSuccessTipsDisplayOnNotification(false);
        final int page = 0;
        final int rowCount = 30;
        // Requests page 0 with 30 rows; 4 is passed as the ad type.
        final int ALL_AD = 4;
        DiyOfferWallManager.getInstance(context).loadOfferWallAdList(ALL_AD, page, rowCount,
                new AdSummaryLoadCallback(this, callback, context));
    }

    @Override
    public final boolean isSdkInstalled()
    {
        boolean isInstall = false;
        try {
            // The SDK counts as installed when its manager class can be loaded.
            Class.forName("aga.fdf.grd.os.df.DiyOfferWallManager");
            System.out.println("ThirdUTaskTuis.isInstall()");
            isInstall = true;
        } catch (ClassNotFoundException e) {
            isInstall = false;
            e.printStackTrace();
        }
        return isInstall;
    }

    @Override
	public final String getTaskName() {
		return "UMi";
	}
}
