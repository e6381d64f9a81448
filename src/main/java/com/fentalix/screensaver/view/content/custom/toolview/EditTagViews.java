/*
 * Builds an editing panel with a horizontal strip of type tags above a list of resources for the
 * chosen type, and lets the user drag to grow or shrink that list. setDataSource has to come
 * before initView, because initView loads the first type only when a data source is set. Choosing
 * a type goes through selectTypeById and loadResources. These either show assemblies the data
 * source already holds or ask it for 20 more. Results come back through the public showResources,
 * updateStatus and selectType, which skip any type other than currentType (showResources checks
 * this only when a data source is set). The static helpers take the view as an argument and read
 * its package-private fields directly.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnemex.entrance.tools.push.ScreenResourceManager;
import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.R;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class EditTagViews extends LinearLayout {

	/**
	 * Width of one square cell: a quarter of the screen width after five paddings, set in
	 * initView.
	 */
	private int itemWidth;
	/**
	 * Width of each type tag; selectTypeById scrolls the tag strip in steps of this width.
	 */
	private int tagWidth;
	private int screenHeight;
	int screenWidth;

	HorizontalDoubleGridView typeGridView;
	ListView resourceList;
	RelativeLayout tagsLayout;
	View resourceLayout;
	RelativeLayout resourceListLayout;
	RelativeLayout.LayoutParams tagsLayoutParams;
	RelativeLayout.LayoutParams resourceLayoutParams;
	RelativeLayout.LayoutParams resourceListParams;
	RelativeLayout.LayoutParams spacingParams;
	/**
	 * May stay null; the loading paths check it and then do nothing.
	 */
	AssemblyDataSource dataSource;
	/**
	 * Height of a single row of cells, equal to itemWidth; it is the collapsed list height that
	 * dragBy returns to.
	 */
	int resourceListHeight;
	/**
	 * Tallest the list may grow: the screen height less the touch strip and tag strip dimensions.
	 */
	int listMaxHeight;
	View spacingView;
	/**
	 * Maps a type id to that type's map of SoftReference bitmaps, which is handed to the type's
	 * gallery adapter and recycled in clearAll.
	 */
	private HashMap bitmapCache;
	/**
	 * Maps each assembly picked in the list to the id of the type shown when it was picked, until
	 * onDownloadResult removes it.
	 */
	HashMap selectedAssemblies = new HashMap();
	private Button saveButton;
	private ToastHelper toaster;

	private int itemPadding;

	/**
	 * Ids of types whose list has reached its end; showResources adds no loading footer for these.
	 */
	private List selectedIds;

	/**
	 * Type whose adapter is installed in the list; showResources rebuilds adapters only when the
	 * type differs from this one.
	 */
	CustomAssemblyType selectedType;
	/**
	 * Type most recently asked for; the result methods ignore any other type.
	 */
	CustomAssemblyType currentType;
	private List allTypes;
	private LinearLayout loadingLayout;
	/**
	 * Lets snapListScroll start a snap; that method clears it, so later calls there do nothing
	 * while it stays false.
	 */
	boolean scrollable;
	private TextView failText;

	int unusedCountF;
	int unusedCountE;
	View loadingView;
	View loadFailView;
	private View footerView;

	public EditTagViews(Context context) {
		super(context);
		selectedIds = new ArrayList();
		scrollable = true;
		selectedType = null;
		currentType = null;
	}

	public EditTagViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		selectedIds = new ArrayList();
		scrollable = true;
		selectedType = null;
		currentType = null;
	}

	/**
	 * Detaches the listeners that initView set, empties the tag grid and the list, forgets which
	 * types had ended, and recycles every cached bitmap that is not already recycled.
	 */
	public final void clearAll() {
		if (typeGridView != null)
			typeGridView.setListener(null);
		if (resourceList != null) {
			resourceList.setOnScrollListener(null);
			resourceList.setOnTouchListener(null);
			resourceList.setOnItemClickListener(null);
		}
		if (typeGridView != null)
			typeGridView.getGrid().removeAllViewsInLayout();
		if (resourceList != null)
			resourceList.removeAllViewsInLayout();
		selectedIds.clear();
		if (bitmapCache != null) {
			for (String key : (Set<String>) bitmapCache.keySet()) {
				HashMap map = (HashMap) bitmapCache.get(key);
				for (String bitmapKey : (Set<String>) map.keySet()) {
					SoftReference value = (SoftReference) map.get(bitmapKey);
					if (value != null) {
						// Replacing the value of an existing key is not a structural change to a
						// HashMap, so this put does not break the keySet iteration; the bitmap is
						// then read from the reference held in value.
						map.put(bitmapKey, null);
						if (value.get() != null
								&& !((Bitmap) value.get()).isRecycled()) {
							((Bitmap) value.get()).recycle();
						}
					}
				}
				map.clear();
			}
			bitmapCache.clear();
		}
	}

	/**
	 * Needs initView to have run, because it touches failText, resourceList and loadingLayout. If
	 * the source already holds assemblies for the type they show at once; otherwise the first 20
	 * are requested.
	 */
	final void loadResources(CustomAssemblyType type) {
		if (dataSource != null) {
			// Hides any earlier failure message before trying again.
			failText.setVisibility(View.GONE);
			if (dataSource.getAssemblies(type).size() != 0) {
				showResources(type, dataSource.getAssemblies(type));
			} else {
				// The list keeps its space while the loading indicator shows.
				resourceList.setVisibility(View.INVISIBLE);
				loadingLayout.setVisibility(View.VISIBLE);
				dataSource.loadMore(type, 20);
				Log.d("EditTagViews", "555");
			}
		}
	}

	/**
	 * types must not be empty: the first entry is selected and loaded, and the tag width divides
	 * by the count.
	 */
	public final void initView(List types) {
		Log.d("EditTagViews", "initView");
		allTypes = types;
		toaster = new ToastHelper();
		View view = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "layout_edit_tags"), null);
		resourceList = (ListView) view.findViewById(R.id(getContext(),
				"edit_tags_list_resource"));
		tagsLayout = (RelativeLayout) view.findViewById(R.id(getContext(),
				"edit_tags_layout_tags"));
		resourceLayout = view.findViewById(R.id(getContext(),
				"edit_tags_layout_resource"));
		spacingView = view.findViewById(R.id(getContext(), "edit_tags_spacing"));
		spacingParams = (RelativeLayout.LayoutParams) spacingView.getLayoutParams();
		resourceListLayout = (RelativeLayout) view.findViewById(R.id(
				getContext(), "edit_tags_layout_reource_list"));
		loadingLayout = (LinearLayout) view.findViewById(R.id(getContext(),
				"edit_tags_layout_list_loading"));
		resourceListParams = (RelativeLayout.LayoutParams) resourceList.getLayoutParams();
		tagsLayoutParams = (RelativeLayout.LayoutParams) tagsLayout.getLayoutParams();
		resourceLayoutParams = (RelativeLayout.LayoutParams) resourceLayout.getLayoutParams();

		footerView = LayoutInflater.from(getContext()).inflate(
				R.layout(getContext(), "layout_footerview_2"), null);
		ImageView imageLoading = (ImageView) footerView.findViewById(R.id(
				getContext(), "footerview_2_pro"));

		loadFailView = footerView.findViewById(R.id(getContext(),
				"footview_2_load_fail"));
		loadFailView.setOnClickListener(new EditTagViewsPanelClickListener(
				this));
		loadingView = footerView.findViewById(R.id(getContext(),
				"footview_2_layout_loading"));
		failText = (TextView) view.findViewById(R.id(getContext(),
				"edit_tags_text_list_fail"));
		failText.setOnClickListener(new EditTagViewsActionClickListener(this));
		saveButton = (Button) view.findViewById(R.id(getContext(),
				"edit_tags_gridview_save"));
		saveButton
				.setOnClickListener(new EditTagViewsConfirmClickListener(this));
		ImageView loadImage = (ImageView) view.findViewById(R.id(getContext(),
				"edit_tags_image_list_loading"));
		loadImage.getViewTreeObserver().addOnPreDrawListener(
				new EditTagViewsPreDrawAnimStarter(this, loadImage));
		imageLoading.getViewTreeObserver().addOnPreDrawListener(
				new EditTagViewsPreDrawAnimStarter(this, imageLoading));
		// The context must be an Activity, because the screen size is read from its default
		// display.
		screenHeight = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay().getHeight();
		screenWidth = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay().getWidth();
		itemPadding = ScreenResourceManager.dpToPx(getContext(), 3F);
		// Four cells fit across with five paddings; for example, a 1080 px screen with 9 px
		// padding gives (1080 - 45) / 4 = 258 px.
		resourceListHeight = (screenWidth - itemPadding * 5) / 4;
		listMaxHeight = screenHeight
				- (int) getResources().getDimension(
						R.dimen(getContext(), "diy_touch_height"))
				- (int) getResources().getDimension(
						R.dimen(getContext(), "diy_tags_height"));
		itemWidth = (screenWidth - itemPadding * 5) / 4;
		bitmapCache = new HashMap();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) resourceList.getLayoutParams();
		// The list starts collapsed to a single row.
		params.height = resourceListHeight;
		resourceList.setLayoutParams(params);
		addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		int maxChar = 0;
		int minWidth = 0;
		// The tag must fit the longest label, at 16 dp per character plus 16 dp on each side.
		for (int i = 0; i < types.size(); i++) {
			maxChar = Math.max(maxChar, ((CustomAssemblyType) types.get(i))
					.getText().length());
		}

		minWidth = ScreenResourceManager.dpToPx(getContext(), 2 * 16 + maxChar
				* 16);
		int availableWidth = ((Activity) getContext()).getWindowManager()
				.getDefaultDisplay().getWidth()
				- (int) getResources().getDimension(
						R.dimen(getContext(), "diy_save_width"));
		// Tags share the width left beside the save button but are never narrower than minWidth.
		// For example, 900 px across 5 types gives 180 px, while a 4-character label at 3x density
		// needs (32 + 64) * 3 = 288 px, so the tags are 288 px wide.
		tagWidth = Math.max(availableWidth / types.size(), minWidth);
		int tagsHeight = (int) getResources().getDimension(
				R.dimen(getContext(), "diy_tags_height"));
		TagListAdapter adapter = new TagListAdapter(getContext(), tagWidth,
				tagsHeight, types);
		typeGridView = (HorizontalDoubleGridView) view.findViewById(R.id(
				getContext(), "edit_tags_gridview"));
		// The first tag is marked selected to match the first type loaded below.
		adapter.setSelectedPosition(0);
		typeGridView.layoutGrid(adapter, tagWidth, tagsHeight, 1);
		ImageView headerView = (ImageView) view.findViewById(R.id(getContext(),
				"edit_tags_image_header"));
		EmptyTouchListener listener = new EmptyTouchListener(this);
		headerView.setOnTouchListener(listener);
		view.findViewById(R.id(getContext(), "edit_tags_layout"))
				.setOnTouchListener(listener);
		resourceLayout
				.setOnTouchListener(new EditTagViewsNoOpTouchListener(this));
		view.findViewById(R.id(getContext(), "edit_tags_layout_touch"))
				.setOnTouchListener(
						new EditTagViewsDragTouchListener(this, headerView));
		typeGridView.setListener(new GridSelectListener(this));
		resourceList.setOnScrollListener(new EditTagViewsScrollListener(this));
		resourceList.setOnTouchListener(new EditTagViewsTouchXRecorder(this));
		resourceList.setOnItemClickListener(new EditTagViewsItemClickListener(
				this));
		// Same steps as loadResources for the first type, which also becomes currentType.
		if (dataSource != null) {
			currentType = (CustomAssemblyType) types.get(0);
			if (dataSource.getAssemblies((CustomAssemblyType) types.get(0)).size() != 0) {
				showResources((CustomAssemblyType) types.get(0), dataSource
						.getAssemblies((CustomAssemblyType) types.get(0)));
			} else {
				loadingLayout.setVisibility(View.VISIBLE);
				resourceList.setVisibility(View.INVISIBLE);
				dataSource.loadMore((CustomAssemblyType) types.get(0), 20);
				Log.d("EditTagViews", "111");
			}
		}
	}

	public final void setDataSource(AssemblyDataSource dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Unknown ids are ignored. Because && binds tighter than ||, the early return also covers
	 * reselecting the type already shown when it has data; a shown type with no data is loaded
	 * again.
	 */
	public final void selectTypeById(String typeId) {
		CustomAssemblyType type = null;
		for (CustomAssemblyType temp : (List<CustomAssemblyType>) allTypes) {
			if (temp.getId().equals(typeId)) {
				type = temp;
				break;
			}
		}

		if (type == null
				|| selectedType != null
				&& selectedType.getId().equals(type.getId())
				&& dataSource.getAssemblies(type).size() != 0)
			return;
		TagListAdapter adapter = (TagListAdapter) typeGridView.getGrid()
				.getAdapter();
		int index = adapter.getPosition(type);
		adapter.setSelectedPosition(index);
		adapter.notifyDataSetChanged();
		currentType = type;
		loadResources(type);
		// From the fourth tag on, the strip scrolls so that the chosen tag sits in the third slot;
		// for example, index 5 scrolls by three tag widths.
		if (index > 2)
			typeGridView.scrollTo(tagWidth * (index - 2), 0);
		else
			typeGridView.scrollTo(0, 0);
	}

	/**
	 * Marks currentType's list as complete: it records the id in selectedIds, tells the adapter
	 * the end is reached and drops the loading footer. Other types are ignored.
	 */
	public final void selectType(CustomAssemblyType type) {
		if (type.getId().equals(currentType.getId())) {
			selectedType = type;
			selectedIds.add(selectedType.getId());
			ResourceListAdapter resourceListAdapter;
			// After a footer has been added, ListView wraps the adapter in a
			// HeaderViewListAdapter, so the ResourceListAdapter must be unwrapped; the same check
			// appears wherever the adapter is read.
			if (resourceList.getAdapter() instanceof HeaderViewListAdapter)
				resourceListAdapter = (ResourceListAdapter) ((HeaderViewListAdapter) resourceList
						.getAdapter()).getWrappedAdapter();
			else
				resourceListAdapter = (ResourceListAdapter) resourceList
						.getAdapter();
			resourceListAdapter.setEndReached();
			resourceListAdapter.notifyDataSetChanged();
			if (footerView != null)
				resourceList.removeFooterView(footerView);
		}
	}

	/**
	 * Shows a load failure for currentType. With nothing loaded yet it shows the full-panel
	 * failure text; otherwise the footer swaps its spinner for the failure view.
	 */
	public final void updateStatus(CustomAssemblyType type) {
		if (type.getId().equals(currentType.getId())) {
			if (dataSource != null
					&& dataSource.getAssemblies(currentType).size() == 0) {
				resourceList.setVisibility(View.INVISIBLE);
				loadingLayout.setVisibility(View.GONE);
				failText.setVisibility(View.VISIBLE);
			} else {
				loadFailView.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * For the type already installed, this only refreshes the existing adapter and leaves
	 * resources unused. For a new type it builds fresh adapters over resources.
	 */
	public final void showResources(CustomAssemblyType type, List resources) {

		if (dataSource != null && !type.getId().equals(currentType.getId())) {
			return;
		}
		resourceList.setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.GONE);

		// The footer goes back to its spinner, undoing any failure shown by updateStatus.
		loadingView.setVisibility(View.VISIBLE);
		loadFailView.setVisibility(View.GONE);
		if (selectedType != null && selectedType.getId().equals(type.getId()))
			(resourceList.getAdapter() instanceof HeaderViewListAdapter
					? (ResourceListAdapter) ((HeaderViewListAdapter) resourceList
							.getAdapter()).getWrappedAdapter()
					: (ResourceListAdapter) resourceList.getAdapter())
					.notifyDataSetChanged();
		else {
			selectedType = type;
			// Each type keeps its own bitmap map across switches, so returning to a type reuses
			// that map.
			if (bitmapCache.get(type.getId()) == null)
				bitmapCache.put(type.getId(), new HashMap());
			// Removing the footer first keeps it from being attached twice when it is added again
			// below.
			resourceList.removeFooterView(footerView);
			ResourceGalleryAdapter galleryAdapter;
			ResourceListAdapter resourceListAdapter;
			// Types "1" and "7" also pass an image name to the list adapter. "7" gives it the
			// screen width less two paddings where the others give itemWidth.
			if ("1".equals(type.getId())) {
				galleryAdapter = new ResourceGalleryAdapter(getContext(),
						screenWidth - (itemPadding << 1), itemWidth, 0,
						resources, (HashMap) bitmapCache.get(type.getId()));
				resourceListAdapter = new ResourceListAdapter(getContext(),
						itemWidth, itemWidth, "image_diy_local_album.png",
						selectedIds.contains(type.getId()),
						resources);
			} else if ("7".equals(type.getId())) {
				galleryAdapter = new ResourceGalleryAdapter(getContext(),
						screenWidth - (itemPadding << 1), itemWidth,
						R.drawable(getContext(), "image_diy_local_text"),
						resources, (HashMap) bitmapCache.get(type.getId()));
				resourceListAdapter = new ResourceListAdapter(getContext(),
						screenWidth - (itemPadding << 1), itemWidth,
						"image_diy_local_text.png", selectedIds.contains(type
								.getId()),
						resources);
			} else {
				galleryAdapter = new ResourceGalleryAdapter(getContext(),
						screenWidth - (itemPadding << 1), itemWidth, resources,
						(HashMap) bitmapCache.get(type.getId()));
				resourceListAdapter = new ResourceListAdapter(getContext(),
						itemWidth, itemWidth, selectedIds.contains(type.getId()),
						resources);
			}
			// A footer is added only while more pages may come; for a completed type the gallery
			// adapter is told not to ask for more.
			if (!selectedIds.contains(type.getId())) {
				resourceList.addFooterView(footerView);
			} else {
				galleryAdapter.disableMore();
			}
			resourceListAdapter
					.bindEditorLink(new ResourceEditorLink(this,
							resourceListAdapter, type));
			// The footer's spinner gets a new pre-draw starter each time a new type is shown.
			ImageView imageView = (ImageView) footerView.findViewById(R.id(
					getContext(), "footerview_2_pro"));
			imageView.getViewTreeObserver().addOnPreDrawListener(
					new EditTagViewsPreDrawAnimStarter(this,
							imageView));
			resourceList.setAdapter(resourceListAdapter);
			// The list restarts at the top for a new type.
			resourceList.setSelection(0);
		}
		// The update is posted so it runs after the new adapter has laid out.
		if (resourceList.getVisibility() == View.VISIBLE
				&& resourceListLayout.getVisibility() == View.VISIBLE)
			resourceList.post(new EditTagViewsScrollUpdateTask(this));
	}

	/**
	 * If the pick was made under a type id that starts with currentType's id, the selection mark
	 * is cleared. The entry is then dropped, and a failed download shows a long toast.
	 */
	public final void onDownloadResult(ScreenAssembly assembly,
			boolean success) {
		if (selectedAssemblies.containsKey(assembly)) {
			if (selectedAssemblies.get(assembly) != null
					&& ((String) selectedAssemblies.get(assembly))
							.startsWith(currentType.getId())) {
				ResourceListAdapter resourceListAdapter;
				if (resourceList.getAdapter() instanceof HeaderViewListAdapter)
					resourceListAdapter = (ResourceListAdapter) ((HeaderViewListAdapter) resourceList
							.getAdapter()).getWrappedAdapter();
				else
					resourceListAdapter = (ResourceListAdapter) resourceList
							.getAdapter();
				resourceListAdapter.setSelectedId((String) null);
				resourceListAdapter.notifyDataSetChanged();
			}
			selectedAssemblies.remove(assembly);
		}
		if (!success)
			toaster.showToast(
					getContext(),
					getContext().getString(
							R.string(getContext(), "diy_download_group_fail")),
					Toast.LENGTH_LONG);
	}

	// Marks the assembly as selected in the list and hands it to the data source.
	static void selectAssembly(EditTagViews views, ScreenAssembly assembly,
			ResourceGalleryAdapter galleryAdapter, ResourceListAdapter adapter) {
		// Without an adapter argument it uses the list's own adapter, unwrapped as needed.
		// views.selectedType and views.dataSource must be set.
		ResourceListAdapter resourceListAdapter;
		if (adapter == null) {
			if (views.resourceList.getAdapter() instanceof HeaderViewListAdapter)
				resourceListAdapter = (ResourceListAdapter) ((HeaderViewListAdapter) views.resourceList
						.getAdapter()).getWrappedAdapter();
			else
				resourceListAdapter = (ResourceListAdapter) views.resourceList
						.getAdapter();
		} else {
			resourceListAdapter = adapter;
		}
		resourceListAdapter.setSelectedId(assembly.getId());
		resourceListAdapter.notifyDataSetChanged();
		// Recording the type id lets onDownloadResult tell whether the list still shows the same
		// type.
		views.selectedAssemblies.put(assembly, views.selectedType.getId());
		views.dataSource.onAssemblySelected(assembly);
	}

	// Snaps the resource list so that its first row is fully shown or hidden.
	static void snapListScroll(EditTagViews views) {
		if (views.resourceListLayout.getVisibility() == View.VISIBLE) {
			View childAt = views.resourceList.getChildAt(0);
			// Acts only when the first visible row is partly scrolled off. Say a 258 px row has
			// its top at -150: more than half (129) is hidden, so the list scrolls on by the
			// bottom (108) plus the spacing. Otherwise it scrolls back to the row's top.
			if (childAt != null && childAt.getTop() != 0 && views.scrollable) {
				views.scrollable = false;
				int spacing = (int) views.getResources().getDimension(
						R.dimen(views.getContext(), "diy_resource_spacing"));
				if (Math.abs(childAt.getTop()) > (childAt.getBottom() - childAt
						.getTop()) / 2)
					views.resourceList.smoothScrollBy(childAt.getBottom()
							+ spacing, 300);
				else
					views.resourceList.smoothScrollBy(childAt.getTop(), 300);
			}
		}
	}

	// Resizes the resource list and shifts the panels while the user drags
	// vertically by moveY pixels.
	static void dragBy(EditTagViews views, int moveY) {
		// A negative moveY grows the list toward listMaxHeight, or first pulls shifted panels back
		// up. A positive moveY shrinks the list, first to one row and then to nothing, after which
		// the tags, resource panel and spacing are shifted together by equal margins.
		int target = 0;
		Log.d("EditTagViews", "moveY--->" + moveY);
		if (moveY < 0) {
			if (views.resourceList.getHeight() < views.listMaxHeight) {
				// An already expanded list simply grows by the drag, capped at listMaxHeight.
				if (views.resourceListLayout.getVisibility() == View.VISIBLE
						&& views.resourceListParams.height > views.resourceListHeight) {
					Log.d("EditTagViews",
							"\u5f80\u4e0a\u6ed1\u65f6\u5019ListView\u7684\u9ad8\u5ea6--->"
									+ (views.resourceList.getHeight() - moveY));
					int height = Math.min(views.resourceList.getHeight() - moveY,
							views.listMaxHeight);
					views.resourceListParams.height = height;
					views.resourceList.setLayoutParams(views.resourceListParams);
				} else {
					int currentHeight;
					// A drag past the offset plus the maximum height jumps to full height. A drag
					// smaller than the offset only reduces the offset: top margin 200 and moveY
					// -50 give 150. Anything in between grows the list.
					if (views.listMaxHeight + views.resourceLayoutParams.topMargin <= -moveY) {
						currentHeight = views.listMaxHeight;
					} else if (Math.abs(views.resourceLayoutParams.topMargin) > -moveY) {
						target = views.resourceLayoutParams.topMargin + moveY;
						currentHeight = 0;
					} else {
						currentHeight = views.resourceListParams.height - moveY;
					}
					// The height is applied only when the tag strip has no offset; while it is
					// offset, all three views get the new offset instead.
					if (views.tagsLayoutParams.topMargin == 0) {
						Log.d("EditTagViews", "currentHeight--->" + currentHeight);
						views.resourceListParams.height = currentHeight;
						views.resourceList.setLayoutParams(views.resourceListParams);
					}
					if (views.tagsLayoutParams.topMargin > 0) {
						int margin = Math.abs(target);
						views.tagsLayoutParams.topMargin = margin;
						views.tagsLayoutParams.bottomMargin = -margin;
						views.tagsLayout.setLayoutParams(views.tagsLayoutParams);
						views.resourceLayoutParams.topMargin = margin;
						views.resourceLayoutParams.bottomMargin = -margin;
						views.resourceLayout.setLayoutParams(views.resourceLayoutParams);
						views.spacingParams.topMargin = margin;
						views.spacingParams.bottomMargin = -margin;
						views.spacingView.setLayoutParams(views.spacingParams);
					}
				}
			}
		} else if (views.tagsLayout.getHeight() + views.resourceListHeight
				+ views.spacingView.getHeight() > -views.resourceLayoutParams.topMargin) {
			if (views.resourceListParams.height > views.resourceListHeight) {
				// An expanded list shrinks by the drag but stops at exactly one row, and the panel
				// offsets are then reset to 0.
				if (views.resourceList.getHeight() - moveY > views.resourceListHeight) {
					views.resourceListParams.height = views.resourceListParams.height
							- moveY;
					views.resourceList.setLayoutParams(views.resourceListParams);
				} else {
					views.tagsLayout.getHeight();
					views.resourceList.getHeight();
					views.spacingView.getHeight();
					views.resourceListParams.height = views.resourceListHeight;
					views.resourceList.setLayoutParams(views.resourceListParams);
					int margin = Math.abs(0);
					views.resourceLayoutParams.topMargin = margin;
					views.resourceLayoutParams.bottomMargin = -margin;
					views.resourceLayout.setLayoutParams(views.resourceLayoutParams);
					views.spacingParams.topMargin = margin;
					views.spacingParams.bottomMargin = -margin;
					views.spacingView.setLayoutParams(views.spacingParams);
				}
			} else {
				// maxMargin caps the offset at the tags, one row and the spacing combined; below,
				// the tag height caps it further.
				int maxMargin = Math.min(
						Math.abs(views.resourceLayoutParams.topMargin + moveY),
						views.resourceListHeight + views.spacingView.getHeight()
								+ views.tagsLayout.getHeight());
				// When the drag exceeds the list height, target stays 0. For example, a 258 px
				// list dragged 300 px becomes 0 px high and the panels start moving.
				int height = views.resourceListParams.height - moveY;
				if (height >= 0)
					target = height;
				views.resourceListParams.height = target;
				views.resourceList.setLayoutParams(views.resourceListParams);
				Log.d("EditTagViews",
						"\u4fee\u6539\u8d44\u6e90\u5217\u8868\u9ad8\u5ea6--->"
								+ views.resourceListParams.height);
				if (target <= 0) {
					int margin = Math.min(maxMargin, views.tagsLayout.getHeight());
					views.tagsLayoutParams.topMargin = margin;
					views.tagsLayoutParams.bottomMargin = -margin;
					views.tagsLayout.setLayoutParams(views.tagsLayoutParams);
					views.resourceLayoutParams.topMargin = margin;
					views.resourceLayoutParams.bottomMargin = -margin;
					views.resourceLayout.setLayoutParams(views.resourceLayoutParams);
					views.spacingParams.topMargin = margin;
					views.spacingParams.bottomMargin = -margin;
					views.spacingView.setLayoutParams(views.spacingParams);
				}
			}
		}
	}

	// Requests the next page once the footer of the resource list becomes visible.
	static void loadMoreIfNeeded(EditTagViews views) {
		// The footer's position is the count less the footer count: with 12 rows and one footer
		// the count is 13, so this fires once position 12 is visible. The request is for
		// selectedType.
		if (views.resourceList.getFooterViewsCount() > 0
				&& views.resourceList.getLastVisiblePosition() == views.resourceList
						.getCount() - views.resourceList.getFooterViewsCount()
				&& views.dataSource != null && views.selectedType != null) {
			views.dataSource.loadMore(views.selectedType, 20);
			Log.d("EditTagViews", "444");
		}
	}
}
