package com.fentalix.prefs;

/**
 * Both parts are created with the store and never replaced.
 */
public final class PrefsStore {
    private PrefsData first = new PrefsData();
    private PrefsPlaceholder second = new PrefsPlaceholder();

    public final PrefsData getFirst() {
        return first;
    }

    public final PrefsPlaceholder getSecond() {
        return second;
    }
}
