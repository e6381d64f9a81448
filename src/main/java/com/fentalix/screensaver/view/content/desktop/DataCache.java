package com.fentalix.screensaver.view.content.desktop;

import java.util.HashMap;

/**
 * A single lazily created instance shared through getInstance.
 */
public final class DataCache {
    private static DataCache instance;
    private boolean exhausted;
    private HashMap dataMap;
    private HashMap finishedKeys;
    
    private DataCache() {
	dataMap = new HashMap();
	finishedKeys = new HashMap();
    }
    
    public static DataCache getInstance() {
	if (instance == null)
	    instance = new DataCache();
	return instance;
    }
    
    public final void removeData(String key) {
	dataMap.remove(key);
    }
    
    public final void putData(String key, String value) {
	// Storing any key except "6" clears the exhausted flag; storing "6" leaves it unchanged.
	if (!key.equals("6")) {
	    exhausted = false;
	}
	dataMap.put(key, value);
    }
    
    public final void setExhausted(boolean exhausted) {
	this.exhausted = exhausted;
    }
    
    public final String getData(String key) {
	return (String) dataMap.get(key);
    }
    
    /**
     * Returns the live map, so a caller's changes alter the cache.
     */
    public final HashMap getDataMap() {
	return dataMap;
    }
    
    public final HashMap getFinishedKeys() {
	return finishedKeys;
    }
    
    public final void markFinished(String key) {
	// Only the key's presence matters; isFinished tests for non-null.
	finishedKeys.put(key, "no_more_data");
    }
    
    public final void markExhausted() {
	exhausted = true;
    }
    
    public final boolean isFinished(String key) {
	return finishedKeys.get(key) != null;
    }
    
    public final boolean isExhausted() {
	return exhausted;
    }
    
    /**
     * Clears both maps and the flag together.
     */
    public final void reset() {
	dataMap.clear();
	finishedKeys.clear();
	exhausted = false;
    }
}
