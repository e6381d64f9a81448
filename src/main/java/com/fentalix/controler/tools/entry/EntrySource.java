package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where one entry list comes from, and how its last load ended.
 */
final class EntrySource {
    static final int RESULT_NONE = 0;
    static final int RESULT_OK = 1;
    /** The list could not be fetched. */
    static final int RESULT_NET_ERROR = 2;
    /** The list was fetched but could not be read. */
    static final int RESULT_DATA_ERROR = 3;

    final Uri uri;
    boolean cacheEnabled = true;
    int resultCode = RESULT_NONE;

    EntrySource(Uri uri) {
        this.uri = uri;
    }

    final void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    final InputStream read(Context context) throws IOException {
        return new UriStreamSource(uri).openStream(context);
    }

    final int getResultCode() {
        return resultCode;
    }
}
