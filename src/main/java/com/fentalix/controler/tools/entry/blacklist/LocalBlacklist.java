package com.fentalix.controler.tools.entry.blacklist;

/**
 * Phones on the local blacklist skip the points gate. No phone is on it.
 */
public final class LocalBlacklist {

    public static boolean isLocalBlacklisted() {
        return false;
    }
}
