/*
 * Records the time a level starts in a named preferences file and turns the elapsed time into
 * three share messages: a time-and-score line, a percentage line and a share sentence. Start times
 * are kept in milliseconds under "start" plus the level; elapsed time is counted in whole seconds.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**记录关卡开始时间，并按解锁耗时生成分享内容*/
public class UnlockTimer {
	
	private String prefsName;
	private Context context;
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;
			
	public UnlockTimer(final Context appContext,final String prefsName) {
		this.context = appContext;
		this.prefsName = prefsName;
	}
	
	/**
	 * 记录关卡开始的时间
	 * */
	public void recordStart(final String level) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
		// Level "5" uses key "start5"; a later call for the same level overwrites it.
		editor.putLong("start"+level,System.currentTimeMillis());
		editor.commit();
	}
	
	/**
	 * 按解锁耗时生成分享内容
	 * */
	private List buildShareMessages(final String level) {
		
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();
		
		long start = prefs.getLong("start"+level,0);
		long time_seconds_send = (System.currentTimeMillis() - start)/1000;
		long time_minutes = time_seconds_send/60;
		
		
		// With no recorded start the time is taken as 45 seconds; minutes were already derived
		// from the raw value but are not used on this path.
		if(0 == start) {
			time_seconds_send = 45;
		}
		
		long dur_send = 0;
		long percent_send = 0;
		long seconds = 0;
		if(time_seconds_send<=60){
			// At 45 seconds: 98-45/4 = 87 percent and a score of 250-45 = 205.
			percent_send = 98-time_seconds_send/4;
			dur_send = 250-time_seconds_send;
		}else{
			seconds = time_seconds_send-time_minutes*60;
			//1小时以内
			if(time_minutes<60){
				percent_send = 98;
				try{
					// At 10 minutes: score 190-10/2 = 185 and percent 83-10/4 = 81, replacing the
					// 98 set above.
					dur_send = 190-time_minutes/2;
					percent_send = 83-time_minutes/4;
				}catch(Exception e){
					dur_send = 250;
				}
			}else{
				percent_send = 68-(time_minutes/10); // 120分钟56%
				// At 600 minutes these give 8 and 130 before the floors below.
				dur_send = 190-(time_minutes/10);	// 120分钟178分
			}
		}
		
		// Values under a floor are raised past it: a score of 130 becomes 155, a percent of 8
		// becomes 65.
		if(dur_send < 150) {dur_send = 155;}
		if(percent_send<60) {percent_send = 65;}
		List psmList = new ArrayList();
		
		// Exactly 60 seconds is scored as under a minute but shown in the minutes form, as 1
		// minute 0 seconds.
		if(time_seconds_send<60){
			psmList.add("耗时："+time_seconds_send+"秒"+"  智商："+dur_send);
			psmList.add("你竟然还有"+percent_send + "%的好友在虐心解锁！立即分享亮瞎他们双眼吧！");
			psmList.add("#示例应用#我在"+time_seconds_send+"秒内破解了"+level+"关卡，超越了全国百分之"+percent_send+"的小伙伴，智商高达"+dur_send+"，有种来比试！");
		}
		else{	
			psmList.add("耗时："+time_minutes+"分"+seconds+"秒"+"  智商："+dur_send);
			psmList.add("你竟然还有"+percent_send + "%的好友在虐心解锁！立即分享亮瞎他们双眼吧！");
			psmList.add("#示例应用#我在"+time_minutes+"分"+seconds+"秒内破解了"+level+"关卡，超越了全国百分之"+percent_send+"的小伙伴，智商高达"+dur_send+"，有种来比试！");
		}
		
		return psmList;
	}
	
	public List getMessages(final String level) {
		return buildShareMessages(level);
	}
}
