package com.fentalix.controler.tools.entry;

import android.content.Intent;

/**
 * An entry's launch intent together with the name of the matcher that handles it.
 */
public class ParseableIntent extends Intent {
    private String match;

    public ParseableIntent(Intent intent) {
        super(intent);
        if (intent instanceof ParseableIntent) {
            this.match = ((ParseableIntent) intent).match;
        }
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }
}
