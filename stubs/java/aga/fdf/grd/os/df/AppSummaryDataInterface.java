// Stand-in for the "UMi" offer-wall SDK (aga.fdf.grd.os.df.AppSummaryDataInterface); no registry serves it.
package aga.fdf.grd.os.df;

import android.content.Context;

public interface AppSummaryDataInterface {
	void onLoadAppSumDataFailed();

	void onLoadAppSumDataFailedWithErrorCode(int errorCode);

	void onLoadAppSumDataSuccess(Context context, AppSummaryObjectList list);
}
