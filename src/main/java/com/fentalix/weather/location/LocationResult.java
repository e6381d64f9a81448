/*
 * Carries one location answer to listeners, and keeps only the city name. The constructors that
 * take a byte are how the package reaches the two private ones.
 */
package com.fentalix.weather.location;

import com.baidu.location.BDLocation;

public final class LocationResult {


    private String city;
    boolean pending;

    private LocationResult(LocationClient locationClient) {       
    }

    /**
     * Used for timeout answers, so the city stays null.
     */
    LocationResult(LocationClient locationClient, byte b) {
        this(locationClient);
    }

    private LocationResult(LocationClient locationClient, BDLocation bdLocation) {
        
        // These values are read from the BDLocation, but only the city is stored.
        String time = bdLocation.getTime();
        double latitude = bdLocation.getLatitude();
        double longitude = bdLocation.getLongitude();
        
        float radius = bdLocation.getRadius();
        String address = bdLocation.getAddrStr();
        String province = bdLocation.getProvince();
        this.city = bdLocation.getCity();
        String district = bdLocation.getDistrict();
    }

    LocationResult(LocationClient locationClient, BDLocation bdLocation, byte b) {
        this(locationClient, bdLocation);
    }

    public final String getCity() {
        return this.city;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }


}
