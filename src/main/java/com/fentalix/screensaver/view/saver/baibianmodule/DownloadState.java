/*
 * Mutable holder for an int type, a String key and an Object payload, each with a plain getter and
 * setter and no checks; until set, type is 0 and key and data are null.
 */
package com.fentalix.screensaver.view.saver.baibianmodule;

public final class DownloadState {

    public final void setType(int type) {
        this.type = type;
    }


    public final void setData(Object param) {
        data = param;
    }

    public final void setKey(String param) {
        key = param;
    }


    public final Object getData() {
        return data;
    }


    public final String getKey() {
        return key;
    }



    public final int getType() {
        return type;
    }

    private int type;
    private String key;
    private Object data;
}
