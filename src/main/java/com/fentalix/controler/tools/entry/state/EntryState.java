package com.fentalix.controler.tools.entry.state;

/**
 * Whether the entry system has switched the paid resources free for this process. Nothing is
 * free until setActive(true) is called.
 */
public final class EntryState {
    private static boolean active = false;

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }
}
