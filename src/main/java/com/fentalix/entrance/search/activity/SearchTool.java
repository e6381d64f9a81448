/*
 * Runs a search either by opening a known entry whose text appears in the query, or by handing a
 * query-bearing copy of a config entry to a search matcher. startSearch needs a network and
 * otherwise shows NoNetDialog. It stores the query, list and match type in fields, then dispatches
 * at once when a source entry is given. Otherwise it registers a one-shot receiver and loads
 * SearchActivity.SEARCH_URL, dispatching on arrival. Since the receiver reads the fields on
 * arrival, a later call made before the load completes replaces the query dispatched.
 */
package com.fentalix.entrance.search.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lf.controler.tools.NetWorkManager;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.entry.match.EntryMatcher;
import com.fentalix.controler.tools.entry.match.EntryMatcherSearch;
import com.fentalix.controler.tools.entry.match.EntryMatcherSearchApk;
import com.fentalix.tool.R;

import java.util.Iterator;
import java.util.List;

public final class SearchTool
{

    /**
     * 软件上下文
     */
    Context context;

    /**
     * 广播
     */
    BroadcastReceiver receiver;

    /**
     * 搜索的数据
     */
    String query;

    /**
     * 数据
     */
    List entries;

    /**
     * 匹配类型
     */
    String matchType;

    public SearchTool(Context context)
    {
        NoNetDialogClickListener noNetClick = new NoNetDialogClickListener(this);
        this.context = context;
    }

    /**
     * 触发搜索
     * @param matcheEntries
     * @param query
     * @param entry
     */
    final void dispatchSearch(final List matcheEntries, final String query, Entry entry)
    {

        // The first list entry whose text occurs anywhere in the query is opened through
        // EntryManager and the loop stops. For example, "weather today" opens an entry with the
        // text "weather", and list order settles which entry wins.
        boolean matchQuery = false;

        if (matcheEntries != null && matcheEntries.size() != 0)
        {
            Iterator li = matcheEntries.iterator();
            while (li.hasNext())
            {
                final Entry _entry = (Entry) li.next();
                if (query.contains(_entry.getText()))
                {

                    EntryManager.getInstance(context).openEntry(context, _entry);
                    matchQuery = true;
                    break;

                }
            }
        }

        // With no match, a new Entry takes the source's intent wrapped in a new ParseableIntent,
        // the query as its text and the source's status. The match name picks the matcher, and
        // plain web search drops the "ad_id" extra from this entry's intent. Any other match name
        // leaves the matcher null and nothing happens.
        if (!matchQuery)
        {
            Context context = this.context;
            Entry searchEntry = new Entry();
            searchEntry.setIntent(new ParseableIntent(entry.getIntent()));
            searchEntry.setText(query);
            searchEntry.setStatus(entry.getStatus());
            EntryMatcher matcher = null;
            if ("EntryMatcherSearchApk".equals(entry.getIntent().getMatch()))
            {
                matcher = new EntryMatcherSearchApk(context);
            } else if ("EntryMatcherSearch".equals(entry.getIntent().getMatch()))
            {
                searchEntry.getIntent().removeExtra("ad_id");

                matcher = new EntryMatcherSearch(context);
            }
            if (matcher != null)
            {
                matcher.goTo(context, searchEntry);
            }
        }
    }

    /**
     * 开始搜索
     * @param query
     * @param entries
     * @param matchType
     */
    public final void startSearch(String query, final List entries, Entry source, String matchType)
    {
        // Network type 0 is treated as no connection.
        boolean netOpen = NetWorkManager.getInstance(context).getNetworkType() != 0;
        if (!netOpen)
        {
            String _content = context.getResources().getString(R.string(context, "content_web_is_closed"));
            String _first = context.getResources().getString(R.string(context, "content_web_settings"));
            String _second = context.getResources().getString(R.string(context, "content_web_canel"));
            new NoNetDialog(this, context, "网络异常", _content, _first, _second).show();
            return;
        }
        // Kept in fields so the deferred receiver can dispatch with them.
        this.entries = entries;
        this.query = query;
        this.matchType = matchType;
        if (source != null)
        {
            source.getIntent().setMatch(matchType);
            dispatchSearch(entries, query, source);
        } else
        {
            // Only one receiver is registered at a time. Repeated calls while waiting reuse it but
            // still request another load.
            if (receiver == null)
            {
                IntentFilter filter = new IntentFilter(EntryManager.ACTION_ENTRY_LOADED);
                filter.addAction(EntryManager.ACTION_LAZY_ENTRY_CONTENT_LOADED);
                // The filter also admits the lazy-content action, but this handler acts only on a
                // completed load of the config list.
                receiver = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                        String action = intent.getAction();
                        if (action.equals(EntryManager.ACTION_ENTRY_LOADED))
                        {
                            if (intent.getStringExtra("uri").equals(SearchActivity.SEARCH_URL.toString())) // hint & 点击所需要的转发信息
                            {
                                List entryList = EntryManager.getInstance(SearchTool.this.context).getEntries(SearchActivity.SEARCH_URL, -1);
                                if (entryList != null && entryList.size() > 0)
                                {
                                    Entry entry = (Entry) entryList.get(0);
                                    // The receiver unregisters itself and clears the field before
                                    // dispatching, so the next startSearch without a source
                                    // registers afresh.
                                    SearchTool.this.context.unregisterReceiver(receiver);
                                    receiver = null;
                                    entry.getIntent().setMatch(SearchTool.this.matchType);
                                    dispatchSearch(SearchTool.this.entries, SearchTool.this.query, entry);
                                }

                            }
                        }
                    }
                };
                context.registerReceiver(receiver, filter);
            }
            EntryManager.getInstance(context).loadLazyEntry(SearchActivity.SEARCH_URL);
        }
    }

}
