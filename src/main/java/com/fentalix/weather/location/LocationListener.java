package com.fentalix.weather.location;

/**
 * 当位置有通知时会回调该类
 * 
 */
public abstract class LocationListener {
    /**
     * Time of the last request. The timeout task answers this listener 5500 ms later.
     */
    long timestamp = System.currentTimeMillis();
    boolean done = false;

    public abstract void onLocationReceived(LocationResult result);
}
