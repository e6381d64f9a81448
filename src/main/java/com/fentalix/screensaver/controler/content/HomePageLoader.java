/*
 * Builds the home page list from three chained loads, each started only from the previous one's
 * success callback: type "-4" (page 1, 20 items), the user's lock list (page 1, 10 items), then
 * type "36" (page 1, 50 items). The first list loses entries older than the reference load date
 * and is cut to ten. When all three succeed, the caller's onStart runs and the three lists are
 * appended in that order to "home_page_resources" and "home_combine_resources". Any failure stops
 * the chain and reports its status under "home_page_resources".
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lf.mm.control.money.PushUtils;
import com.fentalix.screensaver.controler.tools.DownloadListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class HomePageLoader {
    ScreenMainResourceCenter resourceService;

    public HomePageLoader(ScreenMainResourceCenter resourceService) {
        super();
        this.resourceService = resourceService;
    }
    
    /**
	 * 过滤掉上次加载数据以前的新数据
	 * @param context 上下文
	 * @param webResources 返回的资源列表
	 * @return ArrayList<CommonResource>
	 */
	private ArrayList<CommonResource> filterOutdated(Context context,
			ArrayList<CommonResource> webResources) {
		// Dates are compared as whole days, so a resource from the same day as the reference date
		// compares equal and is kept.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = format.format(new java.util.Date());
        
        SharedPreferences loadDataPrefs = context.getSharedPreferences("last_load_new_data_file", Context.MODE_PRIVATE);
		String lastDate = loadDataPrefs.getString("last_load_new_data", null);
		if (lastDate != null) {
			// If the stored date is today, the reference moves to the previous load date from
			// PushUtils; if that is null nothing is removed.
			if (nowDate.equals(lastDate)) {
				lastDate = PushUtils.getPreviousLoadDate(context);
			}
			if (lastDate != null) {
				SimpleDateFormat recordLoadDate = new SimpleDateFormat("yyyy-MM-dd");
				// Walking from the end lets remove(i) run without shifting entries not yet
				// visited.
				int i = webResources.size()-1;
				for (; i >= 0; i--) {
					try {
						Date wr = recordLoadDate.parse(webResources.get(i).getLastOperationTime());
						Date ld = recordLoadDate.parse(lastDate);
						// Date.compareTo gives -1 only for an earlier date, so an item dated the
						// day before lastDate is removed while one on or after it stays;
						// unparseable items are kept.
						if (-1 == wr.compareTo(ld)) {
							webResources.remove(i);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				// Each branch calls recordDailyLoad and returns the same list, changed in place.
				PushUtils.recordDailyLoad(context);
				return webResources;
			} else {
				PushUtils.recordDailyLoad(context);
				return webResources;
			}
		} else {
			PushUtils.recordDailyLoad(context);
			return webResources;
		}
	}
    
	/**
	 * 依次加载最新、喜欢和推荐资源，合并为主页资源；最新资源最多保留10个
	 */
	public void loadHomePage(Context context, DownloadListener callback) {
		loadRecord(context, callback);
	}

	private void loadRecord(final Context context, final DownloadListener cal) {
		Log.d("HomePageResourceCenter", "加载主页数据----");
		resourceService.loadResourcesByType("-4", 1, 20, null, new DownloadListener() {
		    @Override
		    public void onStart() {
		    }

		    @Override
		    public void onResult(String key, String status) {
		    	Log.d("HomePageResourceCenter", "主页加载最新资源结果--->" + status);
		        if ("success".equals(status)) {
		        	final ArrayList<CommonResource> homePageResources = ResourceCache.getInstance(context).getCachedGroupList("-4");
					// The return value is not needed because the cached list itself is trimmed.
					filterOutdated(context, homePageResources);
					// Keeps the first ten: with 20 items, indexes 19 down to 10 are removed.
					if (homePageResources.size() >= 11) {
						for (int i = homePageResources.size()-1; i >= 10 ; i--) {
							homePageResources.remove(i);
						}
					}
		            resourceService.loadUserLockList(1, 10, new DownloadListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(String listName, String message) {
                        	Log.d("HomePageResourceCenter", "主页加载喜欢的数据---->" + message);
                            if ("success".equals(message)) {
                            	// Captured now because it is merged only after the third load
                            	// succeeds.
                            	final ArrayList<CommonResource> recentResources = ResourceCache.getInstance(context).getCachedGroupList("");
                                resourceService.loadResourcesByType("36", 1, 50, null, new DownloadListener() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onResult(String listName, String message) {
                                    	Log.d("HomePageResourceCenter", "主页加载推荐数据---->" + message);
                                        if ("success".equals(message)) {
                                        	Log.d("HomePageResourceCenter", "0000");
                                            ArrayList<CommonResource> remmondResources = ResourceCache.getInstance(context).getCachedGroupList("36");
                                            Log.d("HomePageResourceCenter", "1111");
                                            // onStart fires only after all three loads succeed, so
                                            // a failed chain delivers a result with no preceding
                                            // onStart.
                                            cal.onStart();
                                            Log.d("HomePageResourceCenter", "2222");
                                            // The page group is emptied first so entries from an
                                            // earlier load do not remain; "home_combine_resources"
                                            // is not cleared.
                                            ResourceCache.getInstance(context).getCachedGroupList("home_page_resources").clear();
                                            Log.d("HomePageResourceCenter", "3333");
                                            for (CommonResource homePageResource : homePageResources) {
                                                ResourceCache.getInstance(context).updateResource("home_page_resources", homePageResource);
                                                ResourceCache.getInstance(context).updateResource("home_combine_resources", homePageResource);
                                            }
                                            Log.d("HomePageResourceCenter", "4444");
                                            for (CommonResource homePageResource : recentResources) {
                                                ResourceCache.getInstance(context).updateResource("home_page_resources", homePageResource);
                                                ResourceCache.getInstance(context).updateResource("home_combine_resources", homePageResource);
                                            }
                                            Log.d("HomePageResourceCenter", "5555");
                                            for (CommonResource homePageResource : remmondResources) {
                                            	ResourceCache.getInstance(context).updateResource("home_page_resources", homePageResource);
                                                ResourceCache.getInstance(context).updateResource("home_combine_resources", homePageResource);
                                            }
                                            Log.d("HomePageResourceCenter", "6666");
                                        }
                                        // Reached for both outcomes of the third load, passing its
                                        // status to the caller.
                                        cal.onResult("home_page_resources", message);
                                    }
                                });
                            } else {
                            	cal.onResult("home_page_resources", message);
                            }
                        }
                    });
		        } else {
		        	cal.onResult("home_page_resources", status);
		        }
		    }
		});
	}
}
