package com.fentalix.weather.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One Baidu location client for the process. A registered listener stays registered; each
 * requestLocation arms it, and it is answered once per request, with the next location or, 5500 ms
 * after the request, with an empty result.
 */
public final class LocationClient implements BDLocationListener {
    private static final long TIMEOUT = 5500L;
    private static LocationClient instance;

    /** The listeners armed by the last request and not answered yet (LocationTimeoutTask reads it). */
    final List listeners = new ArrayList();
    private final List registered = new ArrayList();
    private final com.baidu.location.LocationClient client;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocationClient(Context context) {
        client = new com.baidu.location.LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // The city is part of the address.
        option.setIsNeedAddress(true);
        client.setLocOption(option);
        client.registerLocationListener(this);
    }

    public static synchronized LocationClient getInstance(Context context) {
        if (instance == null) {
            instance = new LocationClient(context);
        }
        return instance;
    }

    public final void registerListener(LocationListener listener) {
        synchronized (listeners) {
            registered.add(listener);
        }
    }

    public final void removeListener(LocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
            registered.remove(listener);
        }
    }

    public final void requestLocation() {
        synchronized (listeners) {
            Iterator iterator = registered.iterator();
            while (iterator.hasNext()) {
                LocationListener listener = (LocationListener) iterator.next();
                listener.timestamp = System.currentTimeMillis();
                listener.done = false;
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
        if (!client.isStarted()) {
            client.start();
        }
        client.requestLocation();
        handler.postDelayed(new LocationTimeoutTask(this), TIMEOUT);
    }

    public final void stop() {
        client.stop();
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        LocationResult result = new LocationResult(this, location, (byte) 0);
        ArrayList answered = new ArrayList();
        synchronized (listeners) {
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                LocationListener listener = (LocationListener) iterator.next();
                listener.done = true;
                listener.onLocationReceived(result);
                answered.add(listener);
            }
            listeners.removeAll(answered);
        }
    }
}
