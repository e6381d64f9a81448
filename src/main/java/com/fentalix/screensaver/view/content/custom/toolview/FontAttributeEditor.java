/*
 * Builds a font picker: a horizontal grid of font items plus a tap-to-refresh label, filled by a
 * FontListAdapter as soon as the editor is constructed. When the network is connected it starts
 * from the cached online list for key "13" and asks AssemblyDownloader for the page that list ends
 * on, with further pages added by loadMoreFonts. Without a network it shows the local list with
 * the adapter in offline mode. Fonts are fetched through downloadFont, and loadFontWithCallback
 * then copies one on a worker thread. The static helpers change this editor's flags and start
 * downloads and preview loads for code holding an editor instance, and bind() drops the views,
 * clears the preview cache and releases the adapter.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.lf.controler.tools.NetWorkManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.bean.EditBean;
import com.fentalix.screensaver.view.content.custom.editor.EditorBean;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

import java.util.ArrayList;
import java.util.HashMap;

public final class FontAttributeEditor extends BaseToolView implements View.OnClickListener{
	
	private View fontView;
	HorizontalDoubleGridView fontGridView = null;
	ImageView moreButton;
	TextView refreshView;
	FontListAdapter fontAdapter;
	/**
	 * 1-based page last requested from AssemblyDownloader; loadFontList derives it from the cached
	 * list size and loadMoreFonts advances it.
	 */
	private int currentPage = 1;
	/**
	 * Items per page, and also the divisor that turns the cached list size into a page number.
	 */
	private int pageSize = 6;
	
	boolean loaded;
	/**
	 * Set while a next-page request is in flight so loadMoreFonts ignores repeat calls;
	 * finishLoading clears it.
	 */
	boolean loading;
	
	final int imageWidth = ScreenResourceManager.dpToPx(getContext(), 60);
	final int imageHeight = ScreenResourceManager.dpToPx(getContext(), 60);
	/**
	 * Recorded by loadFontList from the connection check; while false, loadMoreFonts requests
	 * nothing.
	 */
	boolean online = true; 
	HashMap previewCache = new HashMap();
	/**
	 * Keyed by assembly id; downloadFont stores true for each assembly whose download it has
	 * started.
	 */
	HashMap downloadedIds = new HashMap();
	/**
	 * When true, loadPreview starts no preview thread.
	 */
	boolean busy;

	public FontAttributeEditor(EditBean item, EditorBean list,
			Context adpter) {
		super(item, list,adpter);
		fontView = LayoutInflater.from(getContext()).inflate(R.layout(getContext(),"layout_diy_textfont"), null);
		fontGridView = (HorizontalDoubleGridView) fontView.findViewById(R.id(getContext(),"diy_font_horizontalgridview"));
		moreButton = (ImageView) fontView.findViewById(R.id(getContext(),"diy_font_showmore"));
		refreshView = (TextView) fontView.findViewById(R.id(getContext(),"diy_font_click_to_refresh"));
		refreshView.setOnClickListener(this);
		fontGridView.setListener(new ToolListListener(this));
	    
		loadFontList();
	}
	
	/**
	 * Starts the resource download with a listener that reports through a fresh RefreshHandler.
	 * The id is recorded as soon as the call returns, not when the download completes.
	 */
	private void downloadFont(ScreenAssembly sa) {
		RefreshHandler hander = new RefreshHandler(this);
		FontDownloadListener fontLoadListener = new FontDownloadListener(this, sa, hander);
		sa.downloadResource(getContext(), fontLoadListener);
		downloadedIds.put(sa.getId(), true);
	}

	/**
	 * Copies the font of a downloaded item into the module's font path off the UI thread. The
	 * callback hears onSkip when the copy starts and onReady when it has finished.
	 */
	void loadFontWithCallback(final FontItemHolder callback, ScreenAssembly sa) {
		Handler startHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				callback.onSkip();
			}
		};
		Handler doneHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (callback != null) {
					callback.onReady();
				}
			}
		};
		new FontLoadThread(this, callback, startHandler, sa, doneHandler).start();
	}

	static void startDownload(FontAttributeEditor editor, ScreenAssembly sa) {
		editor.downloadFont(sa);
	}

	// downloads directly on network type 2, otherwise asks the user first
	static void downloadWithNetworkCheck(FontAttributeEditor editor, ScreenAssembly sa, SharedPreferences preferences) {
		if (NetWorkManager.getInstance(editor.getContext()).getNetworkType() == 2) {
			editor.downloadFont(sa);
		} else {
			new NetJudgeDialog(editor, editor.getContext(), "提醒",
					"检测到正在使用流量,是否继续下载",
					"确定", "取消", "勾选将不再显示", preferences, sa)
					.show();
		}
	}

	/**
	 * Starts a preview thread with one callback for the image and one for the download; when the
	 * editor is busy the request is dropped.
	 */
	static void loadPreview(FontAttributeEditor editor, FontViewHolder holder, ScreenAssembly sa) {
		if (!editor.busy) {
			PreviewImageCallback imageCallback = new PreviewImageCallback(editor, holder, sa);
			PreviewDownloadCallback downloadCallback = new PreviewDownloadCallback(editor, sa, holder);
			new PreviewLoadThread(editor, holder, downloadCallback, sa, imageCallback).start();
		}
	}

	/**
	 * Clears the in-flight flag so the next loadMoreFonts call can request a page.
	 */
	static void finishLoading(FontAttributeEditor editor, boolean value) {
		editor.loading = false;
	}

	static void markLoaded(FontAttributeEditor editor, boolean value) {
		editor.loaded = true;
	}


	@Override
	public void init() {
		setType(21);
	}

	@Override
	public View getView() {
		return fontView;
	}

	@Override
	public int getHeight() {
		return ScreenResourceManager.dpToPx(getContext(), (float) 60);
	}

	@Override
	public boolean isEditable() {
		return false;
	}

	/**
	 * Releases everything the constructor built: the views are nulled, cached previews cleared and
	 * the adapter released and dropped, so getView returns null afterwards.
	 */
	@Override
	public void bind() {
		moreButton = null;
		fontGridView = null;
		fontView = null;
		refreshView = null;

		if (previewCache != null) {
			previewCache.clear();
		}
        if(fontAdapter != null){
            fontAdapter.release();
		}
        fontAdapter = null;
	}

	/**
	 * Requests the page after currentPage and hands NextPageListener the same cached online list.
	 * The page number is advanced before the request is sent.
	 */
	public void loadMoreFonts() {
		if (loading) {
			return;
		}
		if(!online){
			return;
		}
		loading = true;
		currentPage++;
		AssemblyDownloader.getInstance();
		ArrayList onlineFonts = AssemblyCache.getInstance().getOnlineAssemblies("13");
		NextPageListener np = new NextPageListener(this, onlineFonts);
		AssemblyDownloader.getInstance().loadPage(getContext(), "13", currentPage, pageSize, np);
	}

	private void loadFontList() {
		boolean networkConnected = NetWorkManager.getInstance(getContext()).isNetworkConnected();
		if (networkConnected) {
			this.online = true;
			AssemblyDownloader.getInstance();
			ArrayList onlineFonts = AssemblyCache.getInstance().getOnlineAssemblies("13");
			fontAdapter = new FontListAdapter(this, getContext(),onlineFonts);
			if(onlineFonts.size() > 0){
				// Points currentPage at the page holding the last cached item, rounding up: 12
				// cached fonts at 6 per page give page 2, and 13 give 13/6+1 = 3. That page is
				// then requested again. An empty cache leaves currentPage unchanged, which is 1 on
				// the first call.
				if(onlineFonts.size()%pageSize == 0){
					this.currentPage = onlineFonts.size()/pageSize;
				}else{
					this.currentPage = onlineFonts.size()/pageSize + 1;
				}
			}
			ServerLoadListener serverLoad = new ServerLoadListener(this, onlineFonts);
			AssemblyDownloader.getInstance().loadPage(getContext(), "13", currentPage, pageSize, serverLoad);
		} else {
			this.online = false;
			AssemblyDownloader.getInstance();
			ArrayList localFonts = AssemblyCache.getInstance().getLocalAssemblies("13");
			fontAdapter = new FontListAdapter(this, getContext(), localFonts);
			fontAdapter.setOffline();
			LocalLoadListener loadAssemblyLabale = new LocalLoadListener(this, localFonts);
			AssemblyDownloader.getInstance().loadLocal("13", getContext(), loadAssemblyLabale);
		}
	}

	@Override
	public void onClick(View view) {
		// The refresh label hides itself and reruns the whole online-or-local load, which replaces
		// fontAdapter.
		if(view == refreshView){
			refreshView.setVisibility(View.GONE);
			loadFontList();
			
		}
	}

}
