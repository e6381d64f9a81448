/*
 * Creates one NamedPrefValue and one PrefsPlaceholder at construction and returns those same
 * objects from its getters.
 */
package com.fentalix.prefs;

public final class PrefsStore {
    private NamedPrefValue first = new NamedPrefValue();
    private PrefsPlaceholder second = new PrefsPlaceholder();

    public final NamedPrefValue getFirst() {
        return first;
    }

    public final PrefsPlaceholder getSecond() {
        return second;
    }
}
