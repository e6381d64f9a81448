/*
 * Search screen with a web tab and an app tab, each filling the hot-word area and the input's
 * autocomplete list from EntryManager lists loaded under the ids "16" (web) and "15" (app).
 * onCreate picks the tab, registers the receiver, then renders cached lists or requests loads, and
 * the receiver renders each list when its broadcast arrives. The SEARCH_URL list supplies the
 * hints and the entry SearchTool reuses for searches. webCharCount and appColumnCount carry row
 * state across render calls, so they must be zeroed before a fresh render.
 */
package com.fentalix.entrance.search.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lf.controler.tools.NetWorkManager;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 搜索页
 */
public class SearchActivity extends Activity implements OnClickListener
{
    /**
     * 资源的xml,（这里约定了）
     */
    public static final String SEARCH_URL = "asset_search_entrys.xml";

    /**
     * Set to this activity in onCreate and used for every resource lookup. Inside the receiver,
     * the onReceive parameter shadows it, so that code writes SearchActivity.this.context.
     */
    Context context;

    /**
     * 搜索框
     */
    AutoCompleteTextView searchInput;

    /**
     * 搜索图标
     */
    ImageButton searchButton;

    /**
     * 热词的来源
     */
    TextView sourceText;

    /**
     * 热词来源图片
     */
    private ImageView webTitleImage, appTitleImage;

    /**
     * 热词来源View
     */
    private View webTitle, appTitle;

    /**
     * 网页的数据源
     */
    ArrayList webEntries;

    /**
     * 应用的数据源
     */
    ArrayList appEntries;

    /**
     * 热词的布局
     */
    LinearLayout hotWordLayout;

    /**
     * 查询的数据
     */
    Entry searchEntry;

    /**
     * 应用的搜索提示
     */
    String appHint;

    /**
     * 小网页的搜索提示
     */
    String webHint;

    /**
     * 搜索类
     */
    private SearchTool searchTool;

    /**
     * 应用的列数
     */
    int appColumnCount = 0;

    /**
     * 网页包含的字符数
     */
    int webCharCount = 0;

    /**
     * 当前的活动类型
     */
    String searchType;

    /**
     * 最后搜索时间
     */
    private long lastSearchTime = -1;

    /**
     * 广播
     */
    private BroadcastReceiver receiver;

    /**
     * 增加应用搜索热词，最后一个热词没有图片时按网页热词的样式展示
     */
    final void addAppEntries()
    {
        // The image grid is used when the list is empty or its last entry already has a cached
        // image (getExistImage non-null). Otherwise the whole list is drawn as web-style text
        // chips, e.g. if the last of 6 entries has no image, all 6 go through addWebEntries.
        if (appEntries.size() <= 0 || ((Entry) (appEntries.get((appEntries.size() - 1)))).getExistImage(context) != null)
        {
            // The first row is attached before the loop. Rows get a 10-pixel bottom margin and
            // items a 5-pixel right margin.
            LinearLayout itemLayout = (LinearLayout) View.inflate(context, R.layout(context, "mobi_h_search_item_layout"), null);
            LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 5;

            LayoutParams rootLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rootLp.bottomMargin = 10;
            hotWordLayout.addView(itemLayout, rootLp);
            Iterator eli = appEntries.iterator();

            while (eli.hasNext())
            {
                Entry entry = (Entry) eli.next();
                View iv = View.inflate(context, R.layout(context, "mobi_h_search_item_app_view"), null);
                bindClick(iv, entry);

                ImageView imageView = (ImageView) iv.findViewById(R.id(context, "search_item_image"));
                imageView.setVisibility(View.VISIBLE);
                TextView tv = (TextView) iv.findViewById(R.id(context, "search_item_text"));
                // An entry whose image comes back null is skipped entirely: no view is added and
                // the column count is not advanced.
                Bitmap b = entry.getRealImage(context);
                if (b != null)
                {
                    imageView.setImageBitmap(b);
                    tv.setTextColor(context.getResources().getColor(R.color(context, "color_text_3")));
                    tv.setText(entry.getText());
                    // Allows four items per row: the fifth drawn item pushes the counter to 5,
                    // which opens a new row and restarts it at 1. Because the counter persists
                    // between calls, callers reset it to 0 before redrawing.
                    appColumnCount++;
                    if (appColumnCount > 4)
                    {
                        appColumnCount = 1;
                        itemLayout = (LinearLayout) View.inflate(context, R.layout(context, "mobi_h_search_item_layout"), null);
                        hotWordLayout.addView(itemLayout, rootLp);
                    }
                    itemLayout.addView(iv, lp);
                }
            }

            // Replaces whatever suggestion list the input held before.
            if (appEntries != null && appEntries.size() > 0)
            {
                updateSuggestions(appEntries);
            }
        } else
        {
            addWebEntries(appEntries);
        }
    }

    /**
     * 单元点击事件
     * 
     * @param iv     
     * @param entry
     */
    private void bindClick(View iv, final Entry entry)
    {
        // Each item view gets its own EntryClickListener holding this activity and that item's
        // entry.
        iv.setOnClickListener(new EntryClickListener(this, entry));
    }

    /**
     * 增加互联网热词
     */
    private void addWebEntries(List entries)
    {
        // Same row building as the app grid, but rows wrap by text length instead of item count.
        LinearLayout itemLayout = (LinearLayout) View.inflate(context, R.layout(context, "mobi_h_search_item_layout"), null);
        LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = 5;
        LayoutParams rootLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rootLp.bottomMargin = 10;
        hotWordLayout.addView(itemLayout, rootLp);
        Iterator li = entries.iterator();
        while (li.hasNext())
        {
            Entry entry = (Entry) li.next();
            View iv = View.inflate(context, R.layout(context, "mobi_h_search_item_web_view"), null);
            bindClick(iv, entry);
            TextView tv = (TextView) iv.findViewById(R.id(context, "search_item_text"));
            Random rm = new Random();
            // nextInt(7) gives 0 to 6, so the background is one of color_text_bg_0 to
            // color_text_bg_6.
            int ra = rm.nextInt(7);
            String res = "color_text_bg_" + ra;
            tv.setBackgroundColor(context.getResources().getColor(R.color(context, res)));
            tv.setText(entry.getText());
            // Each chip costs its text length plus one, and a row wraps once the running total
            // passes 19. Example: "abc", "defgh" and "ijklmnop" cost 4, 6 and 9, totalling 19, so
            // they share a row. A following "xy" makes 22, goes onto a new row, and the total
            // restarts at 3.
            webCharCount = webCharCount + entry.getText().length() + 1;
            if (webCharCount > 19)
            {
                itemLayout = (LinearLayout) View.inflate(context, R.layout(context, "mobi_h_search_item_layout"), null);
                hotWordLayout.addView(itemLayout, rootLp);
                webCharCount = entry.getText().length() + 1;
            }
            itemLayout.addView(iv, lp);
        }
        if (entries != null && entries.size() > 0)
        {
            updateSuggestions(entries);
        }
    }

    /**
     * 展示web的热词
     */
    final void showWebEntries()
    {
        // addWebEntries iterates the list directly, so webEntries must already be loaded when this
        // is called.
        addWebEntries(webEntries);
    }

    /**
     * 更新建议词组
     * @return
     */
    final String[] updateSuggestions(List entries)
    {
        // Builds an array of entry texts in list order and shows it through a custom item layout
        // whose text view is contentTextView. Each call replaces the adapter, so the last list
        // passed wins, e.g. when both lists load, whichever broadcast arrives second supplies the
        // dropdown.
        String[] suggestions = new String[entries.size()];
        for (int i = 0; i < suggestions.length; i++)
        {
            suggestions[i] = ((Entry) entries.get(i)).getText();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout(context, "mobi_h_search_auto_complete_list_item"), R.id(context, "contentTextView"),
                suggestions);
        searchInput.setAdapter(adapter);
        return suggestions;
    }

    /**
     * 在特定网络类型下预加载应用热词
     */
    final void uploadAppEntries()
    {
        // Preloading runs only after appEntries has loaded and NetWorkManager reports network type
        // 2. Any other type skips it.
        if (appEntries != null)
        {
            if (NetWorkManager.getInstance(context).getNetworkType() == 2)
            {
                EntryManager.getInstance(context).preloadEntries(appEntries);
            }
        }
    }

    /**
     * 初始化广播
     */
    public void initBroadcast()
    {
        // Listens for two EntryManager actions: a list finished loading (told apart by its "uri"
        // extra), or lazily loaded entry content arrived.
        IntentFilter filter = new IntentFilter(EntryManager.ACTION_ENTRY_LOADED);
        filter.addAction(EntryManager.ACTION_LAZY_ENTRY_CONTENT_LOADED);
        receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                String action = intent.getAction();
                if (action.equals(EntryManager.ACTION_ENTRY_LOADED))
                {
                    //网络
                    if (intent.getStringExtra("uri").equals("16".toString()))
                    {
                        // Only the first load of each list is taken, and later loads for the same
                        // id are ignored. The source label and suggestions update whatever tab is
                        // shown, but hot words are drawn only if that list's tab is active.
                        if (webEntries == null)
                        {
                            webEntries = EntryManager.getInstance(SearchActivity.this.context).getEntries("16", -1);
                            if (webEntries.size() > 0)
                            {
                                sourceText.setVisibility(View.VISIBLE);
                                updateSuggestions(webEntries);
                                if (searchType.equals("web"))
                                {
                                    showWebEntries();
                                }
                            }
                        }
                        //应用
                    } else if (intent.getStringExtra("uri").equals("15".toString()))
                    {
                        if (appEntries == null)
                        {
                            appEntries = EntryManager.getInstance(SearchActivity.this.context).getEntries("15", -1);
                            if (appEntries.size() > 0)
                            {
                                sourceText.setVisibility(View.VISIBLE);
                                updateSuggestions(appEntries);
                                if (searchType.equals("app"))
                                {
                                    addAppEntries();
                                }
                                // App entries are preloaded right after their first load, if the
                                // network type allows it.
                                uploadAppEntries();
                            }
                        }
                    } else if (intent.getStringExtra("uri").equals("asset_search_entrys.xml".toString())) // hint & 点击所需要的转发信息
                    {
                        // The first entry's text holds both hints joined by an underscore:
                        // "news_games" gives webHint "news" and appHint "games", and a text
                        // without an underscore leaves appHint "". Storing searchEntry here lets
                        // later searches skip loading the config.
                        List entryList = EntryManager.getInstance(SearchActivity.this.context).getEntries(SEARCH_URL, -1);
                        if (entryList != null && entryList.size() > 0)
                        {
                            SearchActivity.this.searchEntry = (Entry) entryList.get(0);
                            String[] hints = SearchActivity.this.searchEntry.getText().split("_");
                            if (hints.length > 0)
                            {
                                webHint = hints[0];
                                if (hints.length > 1)
                                {
                                    appHint = hints[1];
                                } else
                                {
                                    appHint = "";
                                }
                            } else
                            {
                                webHint = "";
                            }
                            // The hint shown matches the active tab.
                            if (searchType.equals("web"))
                            {
                                searchInput.setHint(webHint);
                            } else
                            {
                                searchInput.setHint(appHint);
                            }

                        }

                    }
                } else if (action.equals(EntryManager.ACTION_LAZY_ENTRY_CONTENT_LOADED))
                {
                    // The app grid is rebuilt from scratch (counters zeroed, views cleared) so
                    // entries are drawn again with whatever images they now return, without
                    // duplicating the earlier rows.
                    if (searchType.equals("app") && appEntries != null)
                    {
                        webCharCount = 0;
                        appColumnCount = 0;
                        hotWordLayout.removeAllViews();
                        addAppEntries();
                    }
                }
            }
        };
        // Registered on the activity; onDestroy unregisters it.
        context.registerReceiver(receiver, filter);
    }

    @Override
    public void onAttachedToWindow()
    {
        // Posted on webTitle's queue with a 300 ms delay. The runnable holds this activity.
        webTitle.postDelayed(new WindowAttachedRunnable(this), 300);
        super.onAttachedToWindow();
    }

    @Override
    public void onBackPressed()
    {
        // Back releases the app, web and config lists held by EntryManager before finishing.
        EntryManager.getInstance((Context) this).releaseEntries(new StringBuilder("15").toString());
        EntryManager.getInstance((Context) this).releaseEntries(new StringBuilder("16").toString());
        EntryManager.getInstance((Context) this).releaseEntries("asset_search_entrys.xml");
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        // Every click zeroes the row counters, so a tab switch redraws from empty rows.
        webCharCount = 0;
        appColumnCount = 0;
        if (v == webTitle)
        {
            titleClick(v);
        } else if (v == appTitle)
        {
            titleClick(v);
        } else if (v == searchButton)
        {
            // A click within 500 ms of the last search is ignored, e.g. a second tap 300 ms later
            // does nothing. The value -1 means no search has happened yet.
            if (lastSearchTime == -1 || (System.currentTimeMillis() - lastSearchTime) > 500)
            {
                String input = searchInput.getText().toString();
                // All spaces are removed, so "  " counts as empty. Empty input falls back to the
                // hint shown in the box, and the click is dropped if that is null or empty.
                if (input != null)
                    input = input.replace(" ", "");
                if (input.equals(""))
                {
                    input = (String) searchInput.getHint();
                    if (input == (null) || input.equals(""))
                    {
                        return;
                    }
                }
                // SearchTool accepts a null list (it then goes straight to the matcher) and a null
                // searchEntry (it then loads the config first).
                if (searchType.equals("web"))
                {
                    if (input.length() > 0)
                    {
                        searchTool.startSearch(input, webEntries, this.searchEntry, "EntryMatcherSearch");
                    }
                } else
                {
                    if (input.length() > 0)
                    {
                        searchTool.startSearch(input, appEntries, this.searchEntry, "EntryMatcherSearchApk");
                    }
                }

                // Recorded only when the debounce passed; an early return on empty input leaves
                // the time unchanged.
                lastSearchTime = System.currentTimeMillis();
            }
        } else if (v == searchInput)
        {
            // After the hint is cleared here, an empty search has no hint to fall back on and does
            // nothing.
            searchInput.setHint("");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // Assigned first because every lookup below goes through it.
        context = this;
        setContentView(R.layout(context, "mobi_h_search_activity"));

        webTitleImage = (ImageView) findViewById(R.id(context, "search_title_web_text"));
        appTitleImage = (ImageView) findViewById(R.id(context, "search_title_app_text"));

        webTitle = findViewById(R.id(context, "search_title_web"));
        appTitle = findViewById(R.id(context, "search_title_app"));

        sourceText = (TextView) findViewById(R.id(context, "search_text_ssrc"));
        hotWordLayout = (LinearLayout) findViewById(R.id(context, "search_hot_word_layout"));
        searchInput = (AutoCompleteTextView) findViewById(R.id(context, "search_autocompletetextview"));
        searchButton = (ImageButton) findViewById(R.id(context, "search_bt_search"));
        searchInput.setDropDownBackgroundResource(R.drawable(context, "image_entrance_search_autocomplete_list_bg"));

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

        webTitle.setOnClickListener(SearchActivity.this);
        appTitle.setOnClickListener(SearchActivity.this);
        searchButton.setOnClickListener(SearchActivity.this);
        searchInput.setOnClickListener(SearchActivity.this);

        // Registered before any list is requested, so no load result comes before the receiver.
        initBroadcast();
        //加载默认配置
        ArrayList searchEntries = EntryManager.getInstance(context).getEntries(SEARCH_URL,-1);
        // If EntryManager already holds the config list, its first entry is used now. Otherwise a
        // load is requested and the receiver fills the hints and searchEntry later.
        if (searchEntries != null && searchEntries.size() > 0)
        {
            searchEntry = (Entry) searchEntries.get(0);

        }

        if (searchEntry == null)
        {
            EntryManager.getInstance(context).loadLazyEntry(SEARCH_URL);
        } else
        {
            // Same underscore split as in the receiver.
            String[] hints = searchEntry.getText().split("_");
            if (hints.length > 0)
            {
                webHint = hints[0];
                if (hints.length > 1)
                {
                    appHint = hints[1];
                } else
                {
                    appHint = "";
                }
            } else
            {
                webHint = "";
                appHint = "";
            }

        }
        searchTool = new SearchTool(context);
        //加载所有的数据源
        String searhWhat = getIntent().getStringExtra("for_what");

        // A "for_what" extra of "app" forces the app tab. Any other value, or none, uses the tab
        // saved by onDestroy, defaulting to "web".
        if (searhWhat != null)
        {
            if (searhWhat.equals("app"))
            {
                this.searchType = "app";
            } else
            {
                SharedPreferences sp = this.getSharedPreferences("search_activity_info", Activity.MODE_PRIVATE);
                this.searchType = sp.getString("search_what", "web");
            }
        } else
        {
            SharedPreferences sp = this.getSharedPreferences("search_activity_info", Activity.MODE_PRIVATE);
            this.searchType = sp.getString("search_what", "web");

        }
        if (this.searchType.equals("web"))
        {
            // On a new activity the lists are still null here, so this requests a load and the
            // receiver draws the hot words when it arrives.
            if (webEntries == null)
            {
                EntryManager.getInstance(context).loadLazyEntry("16");
            } else
            {
                showWebEntries();
            }
            if (webHint != null)
            {
                searchInput.setHint(webHint);
            }
        } else
        {
            //设置背景
            webTitleImage.setBackgroundResource(R.drawable(context, "image_checkbox_1_off"));
            appTitleImage.setBackgroundResource(R.drawable(context, "image_checkbox_1_on"));
            findViewById(R.id(context, "search_title_line"));
            if (appEntries == null)
            {
                EntryManager.getInstance(context).loadLazyEntry("15");
            } else
            {
                addAppEntries();
            }
            // Called even while appEntries is null, since uploadAppEntries checks for that.
            uploadAppEntries();
            if (appHint != null)
            {
                searchInput.setHint(appHint);
            }
        }

        findViewById(R.id(context, "codescan_activity_close")).setOnClickListener(new CloseClickListener(this));
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // Unregisters the receiver from initBroadcast and saves the active tab as the next
        // launch's default; commit writes synchronously.
        context.unregisterReceiver(receiver);
        SharedPreferences sp = context.getSharedPreferences("search_activity_info", Activity.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("search_what", searchType);
        editor.commit();
        super.onDestroy();
    }

    /**
     * title点击事件
     *   @param v 点击到的view
     */
    public void titleClick(View v)
    {
        // Hot words and the source label are cleared first. They come back only if the chosen list
        // is already loaded and non-empty; otherwise a load is requested and the receiver draws
        // it.
        hotWordLayout.removeAllViews();

        sourceText.setVisibility(View.GONE);
        if (v == webTitle)
        {

            searchType = "web";
            //切换图片，app--->web
            webTitleImage.setBackgroundResource(R.drawable(context, "image_checkbox_1_on"));
            appTitleImage.setBackgroundResource(R.drawable(context, "image_checkbox_1_off"));

            if (webEntries == null)
            {
                EntryManager.getInstance(context).loadLazyEntry("16");
            } else
            {
                if (webEntries.size() > 0)
                {
                    sourceText.setVisibility(View.VISIBLE);
                    showWebEntries();
                }
            }
            if (webHint != null)
            {
                searchInput.setHint(webHint);
            }

        } else
        {
            searchType = "app";

            //切换图片，web--->app
            webTitleImage.setBackgroundResource(R.drawable(context, "image_checkbox_1_off"));
            appTitleImage.setBackgroundResource(R.drawable(context, "image_checkbox_1_on"));
            if (appEntries == null)
            {
                EntryManager.getInstance(context).loadLazyEntry("15");
            } else
            {
                if (appEntries.size() > 0)
                {
                    addAppEntries();
                    sourceText.setVisibility(View.VISIBLE);
                }

            }
            // Every switch to the app tab retries the preload.
            uploadAppEntries();
            if (appHint != null)
            {
                searchInput.setHint(appHint);
            }
        }
    }
}
