package com.fentalix.controler.tools.entry.task;

import com.fentalix.controler.tools.entry.match.Entry;

/**
 * An entry that is a task to run rather than a screen to open: type 1 downloads the app at url.
 */
public class TaskEntry extends Entry {
    private final String url;
    private final int type;

    public TaskEntry(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
