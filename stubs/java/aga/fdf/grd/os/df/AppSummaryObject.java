// Stand-in for the "UMi" offer-wall SDK (aga.fdf.grd.os.df.AppSummaryObject); no registry serves it.
// One offer of the wall. The stand-in wall lists none, so nothing makes one.
package aga.fdf.grd.os.df;

public class AppSummaryObject {
	private int adId;
	private String appName;
	private String packageName;
	private int versionCode;
	private String iconUrl;
	private String adSlogan;
	private String appSize;
	private int points;
	private String pointsUnit;
	private int adTaskStatus;
	private int adDownloadStatus;
	private String taskSteps;
	private AppExtraTaskObjectList extraTaskList;
	private int adForm;
	private String url;
	private int rewardsCount;

	public int getAdId() {
		return adId;
	}

	public String getAppName() {
		return appName;
	}

	public String getPackageName() {
		return packageName;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getAdSlogan() {
		return adSlogan;
	}

	public String getAppSize() {
		return appSize;
	}

	/** In hundredths of the wall's unit. */
	public int getPoints() {
		return points;
	}

	public String getPointsUnit() {
		return pointsUnit;
	}

	public int getAdTaskStatus() {
		return adTaskStatus;
	}

	public int getAdDownloadStatus() {
		return adDownloadStatus;
	}

	public String getTaskSteps() {
		return taskSteps;
	}

	public AppExtraTaskObjectList getExtraTaskList() {
		return extraTaskList;
	}

	public int getAdForm() {
		return adForm;
	}

	public String getUrl() {
		return url;
	}

	public int getRewardsCount() {
		return rewardsCount;
	}
}
