/*
 * Turns a SideTask's info JSON into report URLs; setup must be called first with the report type
 * and the task. For "type_click", the "clickreport" text is parsed as an array of URL strings. For
 * "type_impr", the "displayreport" text is parsed as an array of objects, each giving its URL
 * under "reporturl". Any other type yields an empty list.
 */
package com.lf.mm.control.task.tool;

import com.lf.mm.control.task.model.SideTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
   把传递信息解析成列表
 */
public final class ReportUrlList {
	/**
	 * Kept across calls, so parsing twice appends the URLs a second time.
	 */
	private ArrayList reportUrls = new ArrayList();
	private SideTask task;
	private String type;

	public final ArrayList parseReportUrls() throws JSONException {
		String info = task.getInfo();//解析成Json对象
    	JSONObject jsonObject = new JSONObject(info);
    	
    	if("type_click".equals(type)) {
    		JSONArray clickArray = new JSONArray(jsonObject.getString("clickreport"));
    		for(int i=0; i<clickArray.length();i++) {
    			String clickReport = (String)clickArray.get(i);
    			reportUrls.add(clickReport);
    		}
    	} else if("type_impr".equals(type)) {
    		// A missing key or a non-string value throws here, before any URL is added.
    		String displayReport = (String)jsonObject.get("displayreport");
    		JSONArray imprArray = new JSONArray(displayReport);
    		for(int i=0; i<imprArray.length();i++) {
    			JSONObject report = (JSONObject)imprArray.get(i);
    			reportUrls.add((String)report.get("reporturl"));
    		}
    	}
		return reportUrls;
	}

	public final void setup(String type,SideTask task) {
		this.type = type;
		this.task = task;
	}
}
