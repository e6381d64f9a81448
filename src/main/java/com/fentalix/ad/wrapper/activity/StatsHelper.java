package com.fentalix.ad.wrapper.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Point settings: how many points make a VIP and what the points are called. They are kept in the
 * preferences "ad_stats"; unset, a VIP costs 1000 积分.
 */
public final class StatsHelper {
	private static final int DEFAULT_VIP_POINT_COST = 1000;
	private static final String DEFAULT_POINT_UNIT = "积分";

	private static int vipPointCost = DEFAULT_VIP_POINT_COST;
	private static String pointUnit = DEFAULT_POINT_UNIT;

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("ad_stats", Context.MODE_PRIVATE);
		vipPointCost = prefs.getInt("vip_point_cost", DEFAULT_VIP_POINT_COST);
		pointUnit = prefs.getString("point_unit", DEFAULT_POINT_UNIT);
	}

	public static int getVipPointCost() {
		return vipPointCost;
	}

	public static String getPointUnit() {
		return pointUnit;
	}
}
