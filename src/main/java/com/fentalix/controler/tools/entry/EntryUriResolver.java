package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;

/**
 * Turns an entry list id into the server address of the list. A value that is already an http
 * address is used as it is.
 */
final class EntryUriResolver {
    static final String LIST_URL = "http://app-server.example/entry/getEntryList.xml";

    static Uri resolve(Context context, String id) {
        if (id.startsWith("http")) {
            return Uri.parse(id);
        }
        return Uri.parse(LIST_URL).buildUpon()
                .appendQueryParameter("id", id)
                .appendQueryParameter("package", context.getPackageName())
                .build();
    }
}
