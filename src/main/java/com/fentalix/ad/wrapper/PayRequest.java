package com.fentalix.ad.wrapper;

/**
 * One thing to pay for with points. The use right is stored under key + index; pointCost is the
 * price before the server's multiplier. A resource page fills resourceId and payPoint, which
 * PayManager takes as key and pointCost.
 */
public class PayRequest {
	public String title;
	public String imagePath;
	public String guidePath;
	public String key;
	public int index;
	public int pointCost;
	public int payType;
	public String resourceId;
	public int payPoint;
}
