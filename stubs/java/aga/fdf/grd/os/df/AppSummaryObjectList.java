// Stand-in for the "UMi" offer-wall SDK (aga.fdf.grd.os.df.AppSummaryObjectList); no registry serves it.
package aga.fdf.grd.os.df;

import java.util.ArrayList;
import java.util.List;

public class AppSummaryObjectList {
	private final List<AppSummaryObject> items = new ArrayList<AppSummaryObject>();
	private final int installLimit;
	private final int installTimes;

	AppSummaryObjectList(int installLimit, int installTimes) {
		this.installLimit = installLimit;
		this.installTimes = installTimes;
	}

	public int size() {
		return items.size();
	}

	public AppSummaryObject get(int index) {
		return items.get(index);
	}

	public int getInstallLimit() {
		return installLimit;
	}

	public int getInstallTimes() {
		return installTimes;
	}
}
