// Stand-in for the "UMi" offer-wall SDK (aga.fdf.grd.os.df.AppExtraTaskObjectList); no registry serves it.
package aga.fdf.grd.os.df;

import java.util.ArrayList;
import java.util.List;

public class AppExtraTaskObjectList {
	private final List<AppExtraTaskObject> items = new ArrayList<AppExtraTaskObject>();

	public int size() {
		return items.size();
	}

	public AppExtraTaskObject get(int index) {
		return items.get(index);
	}
}
