/*
 * Turns each location answer into a change notification. The reported city is resolved to a code
 * and compared with the code cached in preferences, and the owner's notifier is told whether the
 * two differ.
 */
package com.fentalix.weather.location;

import android.util.Log;

/**
 * @描述: 位置监听器、并进行解析
 */
final class CityLocationListener extends LocationListener{

    private LocationRequester owner;

    CityLocationListener(LocationRequester owner){
        this.owner = owner;
    }

    @Override
    public final void onLocationReceived(LocationResult location) {
        Log.d("xyzceshi", "onReceiveLocation..." + location);
        try {
            if (null != location) {
                // 获取城市
                String mCity = location.getCity();
                Log.d("xyzceshi", "City是什么-->" + mCity);
                // Both stay null when the city is missing, which forces the first branch below and
                // a notification of true. Timeout results carry no city, so they take this path.
                String prevCityCode = null;
                String cityCode = null;
                if (mCity != null && !mCity.equals("")) {
                     prevCityCode
                         = new LocationPrefs(this.owner.context)
                             .loadCity().getCityCode();

                     cityCode = new CityCodeResolver(
                                     this.owner.context).resolveCityCode(mCity);

                     Log.d("xyzceshi", "cityCode又是什么-->" + cityCode);

                } else {
                    new CityCodeResolver(this.owner.context).resolveCityCode("北京");
                }
                
                //利用入参来比较新旧数据
                if ((prevCityCode == null) || (prevCityCode.equals(""))) {
                    this.owner.callback.notifyLocationChanged(true);//原先缓存的数据为null，重新刷新新数据
                } else if (cityCode != null && !cityCode.equals("")) {
                    this.owner.callback.notifyLocationChanged(!prevCityCode
                            .equals(cityCode));
                }
            }

        } catch (Exception e) {
            // Any failure is reported as a change, so listeners still refresh.
            Log.e("xyzceshi", "onReceiveLocation failed", e);
            this.owner.callback.notifyLocationChanged(true);
        }
    }



}
