package com.fentalix.controler.tools.entry.ads;

/**
 * Result of loading one ad: the data, or null with the handle that failed.
 */
public interface AdResultCallback {
    void onResult(AdData adData, AdHandle error);
}
