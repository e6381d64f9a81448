/*
 * Keeps the last known city in the private location preferences file as four string keys. loadCity
 * rebuilds a CityInfo from those keys, and saveCity writes one back.
 */
package com.fentalix.weather.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class LocationPrefs {
	
	 
    private SharedPreferences prefs;
    
    public LocationPrefs(Context context){
        this.prefs = context.getApplicationContext().getSharedPreferences(
                "location", Context.MODE_PRIVATE);
        
    }

    public final CityInfo loadCity() {
        // Missing keys come back as null fields. Any exception is printed, and the partly filled
        // record is still returned.
        CityInfo location = new CityInfo();
        try {
            String city = this.prefs.getString("City", null);
            location.setCity(city);
            String cityCode = this.prefs.getString("CityCode", null);
            location.setCityCode(cityCode);
            String validateTime = this.prefs.getString("ValidateTime", null);
            location.setValidateTime(validateTime);
            String currentTime =  this.prefs.getString("CurrentTime", null);
            location.setCurrentTime(currentTime);
            
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    public final void saveCity(CityInfo memoryInfo) {
        // getCity strips 市 from the name, so the stored City value is the stripped form.
        Log.d("xyzceshi", "#########这里setMemory..." + memoryInfo.getCity());
        SharedPreferences.Editor editor = this.prefs.edit();
        editor.putString("City", memoryInfo.getCity());
        editor.putString("CityCode", memoryInfo.getCityCode());
        editor.putString("ValidateTime", memoryInfo.getValidateTime());
        editor.putString("CurrentTime", memoryInfo.getCurrentTime());
        // commit writes synchronously on the calling thread. A null value passed to putString
        // removes that key.
        editor.commit();
    }



	
}
