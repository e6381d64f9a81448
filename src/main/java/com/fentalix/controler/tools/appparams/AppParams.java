package com.fentalix.controler.tools.appparams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app parameters of one key: a JSON object whose members are objects by name.
 */
public final class AppParams {
    private AppParamsManager manager;
    private JSONObject data;

    AppParams(AppParamsManager manager) {
        this.manager = manager;
    }

    final void parse(JSONObject object) throws JSONException {
        if (object == null) {
            throw new JSONException("no params");
        }
        this.data = object;
    }

    /**
     * The object under name, or null when there is none.
     */
    public final JSONObject getData(String name) {
        return data == null ? null : data.optJSONObject(name);
    }
}
