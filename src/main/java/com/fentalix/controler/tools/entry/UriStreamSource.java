package com.fentalix.controler.tools.entry;

import com.fentalix.tool.ServerUrl;
import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens the data behind a uri: file://assets/x reads the asset x, other file uris read the file,
 * http and https read the server's reply, and anything else goes to the content resolver.
 */
public final class UriStreamSource {
    private static final int TIMEOUT = 15000;
    private final Uri uri;

    public UriStreamSource(Uri uri) {
        this.uri = uri;
    }

    public final InputStream openStream(Context context) throws IOException {
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            if ("assets".equals(uri.getHost())) {
                String path = uri.getPath();
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                return context.getAssets().open(path);
            }
            return new FileInputStream(uri.getPath());
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            HttpURLConnection connection = (HttpURLConnection) ServerUrl.url(uri.toString()).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            if (code >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + uri);
            }
            return connection.getInputStream();
        } else if (scheme == null) {
            return new FileInputStream(uri.toString());
        }
        InputStream stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new IOException("no data for " + uri);
        }
        return stream;
    }
}
