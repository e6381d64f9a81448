package com.fentalix.weather.location;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Answers listeners that have waited too long. While holding the client's listener lock, it gives
 * each listener older than 5500 ms an empty result and then unregisters it.
 */
final class LocationTimeoutTask implements Runnable {
    private LocationClient client;

    LocationTimeoutTask(LocationClient locationClient) {
        this.client = locationClient;
    }


    @Override
    public final void run() {
        synchronized (this.client.listeners) {
            ArrayList timedOut = new ArrayList();

            Iterator iterator = this.client.listeners.iterator();
            while (iterator.hasNext()) {
                LocationListener handler = (LocationListener) iterator.next();

                // The comparison is strictly greater: a listener stamped at 1000 ms is answered by
                // a run at 6501 ms or later, not by one at 6500.
                if (System.currentTimeMillis() - handler.timestamp > 5500L) {
                    LocationResult timeoutResult = new LocationResult(this.client, (byte)0);
                    timeoutResult.setPending(false);
                    handler.onLocationReceived(timeoutResult);
                    timedOut.add(handler);
                }
            }

            // Removal happens after the scan, so the listener collection does not change while its
            // iterator is live.
            iterator = timedOut.iterator();
            while (iterator.hasNext()) {
                LocationListener handler = (LocationListener) iterator.next();
                this.client.removeListener(handler);
            }

        }
    }

}
