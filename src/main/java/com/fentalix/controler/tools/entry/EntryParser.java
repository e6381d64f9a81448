package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Xml;

import com.fentalix.controler.tools.entry.match.Entry;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads an entry list:
 * <pre>
 * &lt;entrys&gt;
 *   &lt;entry id="1" text="..." image="http://..." status="1" match="Open" intent="#Intent;component=...;end"&gt;
 *     &lt;extra key="ad_id" value="..."/&gt;
 *   &lt;/entry&gt;
 * &lt;/entrys&gt;
 * </pre>
 * intent is an intent uri (Intent.toUri); extras are added to it as strings.
 */
public final class EntryParser {

    /**
     * Returns null when the stream is not a readable entry list.
     */
    public static ArrayList<Entry> parseEntries(Context context, InputStream stream, String parentId) {
        ArrayList<Entry> entries = new ArrayList<Entry>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "UTF-8");
            Entry current = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    if ("entry".equals(parser.getName())) {
                        current = readEntry(parser, parentId);
                        entries.add(current);
                    } else if ("extra".equals(parser.getName()) && current != null) {
                        current.getIntent().putExtra(parser.getAttributeValue(null, "key"),
                                parser.getAttributeValue(null, "value"));
                    }
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    current = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        return entries;
    }

    private static Entry readEntry(XmlPullParser parser, String parentId) throws Exception {
        Entry entry = new Entry();
        entry.setId(parser.getAttributeValue(null, "id"));
        entry.setParentId(parentId);
        entry.setText(parser.getAttributeValue(null, "text"));
        String image = parser.getAttributeValue(null, "image");
        if (image != null) {
            entry.setHttpImage(image);
            entry.setImage(Uri.parse(image));
        } else {
            entry.setImage(Uri.EMPTY);
        }
        String status = parser.getAttributeValue(null, "status");
        if (status != null) {
            entry.setStatus(Integer.parseInt(status.trim()));
        }
        String uri = parser.getAttributeValue(null, "intent");
        Intent intent;
        if (uri == null || uri.trim().length() == 0) {
            intent = new Intent();
        } else if (uri.startsWith("intent:")) {
            intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } else {
            intent = Intent.parseUri(uri, 0);
        }
        ParseableIntent parseable = new ParseableIntent(intent);
        parseable.setMatch(parser.getAttributeValue(null, "match"));
        entry.setIntent(parseable);
        return entry;
    }
}
