/*
 * Shows assemblies as ListView rows of two or three cells. The first cell of row 0 is a title
 * tile, and when a current assembly is set it fills the next cell. List items fill the remaining
 * slots in order, so slot columns*row+col shows item slot-1, or slot-2 with a current assembly.
 * getCount turns the item count into rows, getView binds a row and hides cells past the last item,
 * and refresh reloads thumbnails of on-screen rows. Download results come back through two
 * Handlers: one rebinds every row, and the other reruns refresh.
 */
package com.fentalix.screensaver.view.content.adapter.voice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.AssemblyDownloader;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.tool.R;

import java.util.List;

public abstract class ScreenGridAdapter extends BaseGridAdapter {

	/** 网格视图 */
	private ListView listView;

	/**
	 * Created at field initialization, so it binds to the Looper of the thread building the
	 * adapter; that thread must have one or construction throws.
	 */
	private Handler refreshHandler = new RefreshHandler(this);

	/**
	 * DownloadCallback posts here, and NotifyHandler then calls notifyDataSetChanged, so getView
	 * runs again for visible rows.
	 */
	Handler callbackHandler;

	public ScreenGridAdapter(Context context, ListView list,
			ScreenAssembly assembly, List<?> objects, int columns) {
		super(context, assembly, objects, columns);
		listView = list;
		callbackHandler = new NotifyHandler(this);
	}

	/**
	 * 样式1
	 * 
	 * @param view
	 *            view
	 * @param imageView
	 *            图片
	 */
	protected void styleItem(View view, ImageView imageView) {
		// Only refresh calls this, for row 0's first cell; getView styles the same cell through
		// styleTitle instead.
		view.setBackgroundResource(R.drawable(getContext(),
				"grid_item_1_bg"));
		imageView.setImageResource(R.drawable(getContext(),
				"image_phone_gallery_2"));
	}

	/**
	 * 代替样式2
	 * 
	 * @param imageView
	 *            图片
	 * @param textView
	 *            描述
	 */
	protected void styleTitle(ImageView imageView, TextView textView) {
		imageView.setImageResource(R.drawable(getContext(),
				"image_phone_gallery_2"));
	}

	@Override
	public int getCount() {
		// Counts rows for n items, with one row when n is 0. Without load more, the title slot and
		// any current assembly are added before dividing. For example, 5 items on 3 columns give
		// (5+1)/3 = 2 rows without a current assembly and (5+2)/3 = 2 with one, and a single item
		// with none is one row.
		int size = 1;
		if (super.getCount() == 0) {
			size = 1;
		} else {
			if (!isLoadMore()) {
				size = getAssembly() == null ? (super.getCount() == 1 ? 1
						: (super.getCount() + 1) / getColumns()) : (super
						.getCount() + 2) / getColumns();
			} else {
				// With load more, the result is n/columns plus one or two. With no current
				// assembly, 5 items on 3 columns give 2. With one on 3 columns, a remainder of 2
				// adds two, so 5 gives 3 and 4 gives 2. With other column counts, 4 items on 2
				// columns give 3 and 3 items give 3.
				size = getAssembly() == null ? (super.getCount() / getColumns() + 1)
						: (getColumns() == 3 ? (super.getCount() % getColumns() == 2 ? super
								.getCount() / getColumns() + 2
								: super.getCount() / getColumns() + 1)
								: (super.getCount() % getColumns() == 0 ? super
										.getCount() / getColumns() + 1
										: super.getCount() / getColumns() + 2));
			}
		}
		return size;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		View view;
		// A new row is inflated and its views cached in a GridItemHolder tag; a recycled row
		// reuses that holder.
		if (convertView == null) {
			holder = new GridItemHolder(this);
			view = LayoutInflater.from(getContext()).inflate(
					R.layout(getContext(), "layout_bg_item"),
					null);
			holder.firstLayout = (RelativeLayout) view.findViewById(R.id(
					getContext(), "bg_item_relative1"));
			holder.firstImage = (ImageView) view.findViewById(R.id(
					getContext(), "bg_item_image_show1"));
			holder.firstText = (TextView) view.findViewById(R.id(
					getContext(), "bg_item_btmdes"));

			holder.secondLayout = (RelativeLayout) view.findViewById(R.id(
					getContext(), "bg_item_relative2"));
			holder.secondImage = (ImageView) view.findViewById(R.id(
					getContext(), "bg_item_image_show2"));
			holder.secondText = (TextView) view.findViewById(R.id(
					getContext(), "bg_item_recommend"));

			// Two-column rows also look up the third cell and hide it with GONE; other column
			// counts besides 2 and 3 leave the third-cell fields null.
			if (getColumns() == 3) {
				holder.thirdLayout = (RelativeLayout) view.findViewById(R
						.id(getContext(), "bg_item_relative3"));
				holder.thirdImage = (ImageView) view.findViewById(R.id(
						getContext(), "bg_item_image_show3"));
			} else if (getColumns() == 2) {
				holder.thirdLayout = (RelativeLayout) view.findViewById(R
						.id(getContext(), "bg_item_relative3"));
				holder.thirdImage = (ImageView) view.findViewById(R.id(
						getContext(), "bg_item_image_show3"));
				holder.thirdLayout.setVisibility(View.GONE);
				holder.thirdImage.setVisibility(View.GONE);
			}

			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, getCellHeight()));
			view.setTag(holder);
		} else {
			holder = (GridItemHolder) convertView.getTag();
			view = convertView;
		}
		// 设置
		if (position == 0) {
			// Row 0 shows the first caption, and the second caption only when a current assembly
			// fills that cell. Other rows hide both captions and stretch the first image with
			// FIT_XY.
			holder.firstText.setVisibility(View.VISIBLE);
			if (getAssembly() == null) {
				holder.secondText.setVisibility(View.GONE);
			} else {
				holder.secondText.setVisibility(View.VISIBLE);
			}
		} else {
			holder.secondText.setVisibility(View.GONE);
			holder.firstText.setVisibility(View.GONE);
			// 设置
			holder.firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
		}

		// With thumbnails on, row p's first cell shows item columns*p-1, or columns*p-2 with a
		// current assembly; on 3 columns, row 2 gives item 5 or 4.
		if (!isNoImages()) {
			if (position == 0) {
				styleTitle(holder.firstImage, holder.firstText);
			} else {
				if (getAssembly() == null) {
					holder.firstImage.setImageBitmap(AssemblyDownloader
							.getInstance().getBitmap(
									getContext(),
									(ScreenAssembly) this.getItem(this
											.getColumns() * position - 1),
									new DownloadCallback(this),
									this.getCellWidth(), this.getCellHeight()));
				} else {

					holder.firstImage.setImageBitmap(AssemblyDownloader
							.getInstance().getBitmap(
									getContext(),
									(ScreenAssembly) this.getItem(this
											.getColumns() * position - 2),
									new DownloadErrorListener(this),
									this.getCellWidth(), this.getCellHeight()));
				}
			}
		} else {
			holder.firstLayout.setBackgroundResource(R.drawable(getContext(),
					"grid_item_1_bg"));
			holder.firstImage.setImageDrawable(null);
		}

		// An empty list still has one row, and only its title cell stays visible.
		if (super.getCount() == 0) {
			// 空白
			if (getColumns() == 2) {
				holder.secondLayout.setVisibility(View.INVISIBLE);
			} else if (getColumns() == 3) {
				holder.secondLayout.setVisibility(View.INVISIBLE);
				holder.thirdLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			if (getAssembly() == null) {
				// n == columns*p means this row's first cell holds the last item; on 3 columns, 6
				// items at row 2 ends at item 5. The rest are made INVISIBLE and binding stops.
				if (super.getCount() == (getColumns() * position)) {
					holder.secondLayout.setVisibility(View.INVISIBLE);
					if (getColumns() == 3) {
						holder.thirdLayout.setVisibility(View.INVISIBLE);
					}
					return view;
				}
			} else {
				// With a current assembly the test shifts by one: 5 items on 3 columns at row 2
				// gives 6-1 = 5, so item 4 is last.
				if (super.getCount() == (getColumns() * position - 1)) {
					holder.secondLayout.setVisibility(View.INVISIBLE);
					if (getColumns() == 3) {
						holder.thirdLayout.setVisibility(View.INVISIBLE);
					}
					return view;
				}
			}
			holder.secondLayout.setVisibility(View.VISIBLE);
			if (!isNoImages()) {
				// In row 0 the second cell shows the current assembly; in later rows that bitmap
				// is set and then replaced by item columns*p-1. Without a current assembly the
				// cell shows item columns*p.
				if (getAssembly() != null) {
					holder.secondImage.setImageBitmap(AssemblyDownloader
							.getInstance().getBitmap(getContext(),
									getAssembly(),
									new DownloadSuccessListener(this),
									this.getCellWidth(), this.getCellHeight()));
					if (position != 0) {
						// 这里加载上一个图片
						holder.secondImage
								.setImageBitmap(AssemblyDownloader
										.getInstance()
										.getBitmap(
												getContext(),
												(ScreenAssembly) this
														.getItem(this
																.getColumns()
																* position - 1),
												new ResultSuccessListener(this),
												getCellWidth(),
												getCellHeight()));
					}
				} else {
					// 设置
					holder.secondImage.setImageBitmap(AssemblyDownloader
							.getInstance().getBitmap(
									getContext(),
									(ScreenAssembly) this.getItem(this
											.getColumns() * position),
									new ReloadSuccessListener(this),
									this.getCellWidth(), this.getCellHeight()));

				}
			} else {
				holder.secondImage.setImageDrawable(null);
			}

			// Only three-column rows bind a third cell: item columns*p with a current assembly,
			// columns*p+1 without. It is hidden when the second cell already holds the last item;
			// on 3 columns with no current assembly, 4 items at row 1 gives 3+1 = 4.
			if (getColumns() == 3) {
				if (getAssembly() == null) {
					if (super.getCount() == (getColumns() * position + 1)) {
						holder.secondLayout.setVisibility(View.VISIBLE);
						holder.thirdLayout.setVisibility(View.INVISIBLE);
						return view;
					}
				} else {
					if (super.getCount() == (getColumns() * position)) {
						holder.secondLayout.setVisibility(View.VISIBLE);
						holder.thirdLayout.setVisibility(View.INVISIBLE);
						return view;
					}
				}
				holder.thirdLayout.setVisibility(View.VISIBLE);
				if (!isNoImages()) {
					if (getAssembly() != null) {
						holder.thirdImage
								.setImageBitmap(AssemblyDownloader
										.getInstance()
										.getBitmap(
												getContext(),
												(ScreenAssembly) this
														.getItem(this
																.getColumns()
																* position),
												new UpdateSuccessListener(this),
												getCellWidth(),
												getCellHeight()));

					} else {
						holder.thirdImage
								.setImageBitmap(AssemblyDownloader
										.getInstance()
										.getBitmap(
												getContext(),
												(ScreenAssembly) this
														.getItem(this
																.getColumns()
																* position + 1),
												new NotifySuccessListener(this),
												getCellWidth(),
												getCellHeight()));

					}
				} else {
					holder.thirdImage.setImageDrawable(null);
				}
			}
		}

		return view;

	}

	/**
	 * 外部刷新数据加载图片
	 */
	@Override
	public final void refresh() {
		// ListView positions count header views, so the header count is subtracted to get adapter
		// row p, while getChildAt counts from the first visible child, hence idx.
		int heade = listView.getHeaderViewsCount(); // 获取头的个数
		int startNum = listView.getFirstVisiblePosition(); // 获取第一个显示的item
		int endNum = listView.getLastVisiblePosition(); // 获取最后一个显示的item
		ScreenAssembly assembly = this.getAssembly();
		int idx = 0;
		for (int i = startNum; i <= endNum; i++) {
			int p = i - heade; // 每加载一个新的头，startNum就需要加1,在这里要减掉
			View v = listView.getChildAt(idx++);
			if (v != null) {
				GridItemHolder holder = (GridItemHolder) v.getTag();
				if (holder != null) {
					// Fresh listeners per row; each calls requestRefresh on a result, so a
					// finished load leads to another pass over visible rows.
					ThumbCallback smallListener = new ThumbCallback(this);
					BigThumbCallback bigListener = new BigThumbCallback(
							this);
					OtherThumbCallback otherListener = new OtherThumbCallback(
							this);

					// Row 0 restyles the first cell with styleItem. The second and third cells get
					// items 0 and 1, or the current assembly and item 0, skipping indexes not
					// below the item count.
					if (p == 0) {
						styleItem(holder.firstLayout, holder.firstImage);

						if (assembly == null) {
							if (this.getColumns() * p < super.getCount()) {
								// 设置
								holder.secondImage
										.setImageBitmap(AssemblyDownloader
												.getInstance()
												.getBitmap(
														getContext(),
														(ScreenAssembly) this
																.getItem(this
																		.getColumns()
																		* p),
														bigListener,
														this.getCellWidth(),
														this.getCellHeight()));
							}
							if (this.getColumns() > 2) {
								if (this.getColumns() * p + 1 < super.getCount()) {
									// 设置图片
									holder.thirdImage
											.setImageBitmap(AssemblyDownloader
													.getInstance()
													.getBitmap(
															getContext(),
															(ScreenAssembly) this
																	.getItem(this
																			.getColumns()
																			* p
																			+ 1),
															otherListener,
															this.getCellWidth(),
															this.getCellHeight()));
								}
							}
						} else {
							// 设置图片
							holder.secondImage.setImageBitmap(AssemblyDownloader
									.getInstance().getBitmap(getContext(),
											getAssembly(), bigListener,
											this.getCellWidth(),
											this.getCellHeight()));

							if (this.getColumns() > 2) {
								if (this.getColumns() * p < super.getCount()) {
									// 设置图片
									holder.thirdImage
											.setImageBitmap(AssemblyDownloader
													.getInstance()
													.getBitmap(
															getContext(),
															(ScreenAssembly) this
																	.getItem(this
																			.getColumns()
																			* p),
															otherListener,
															this.getCellWidth(),
															this.getCellHeight()));
								}
							}
						}
					} else {
						// Later rows follow getView's mapping: items columns*p-1, columns*p and
						// columns*p+1, each loaded only when its index is below the item count.
						if (assembly == null) {
							if (this.getColumns() * p - 1 < super.getCount()) {
								// 上一个
								holder.firstImage
										.setImageBitmap(AssemblyDownloader
												.getInstance()
												.getBitmap(
														getContext(),
														(ScreenAssembly) this
																.getItem(this
																		.getColumns()
																		* p - 1),
														smallListener,
														this.getCellWidth(),
														this.getCellHeight()));
							}
							if (this.getColumns() * p < super.getCount()) {
								// 设置
								holder.secondImage
										.setImageBitmap(AssemblyDownloader
												.getInstance()
												.getBitmap(
														getContext(),
														(ScreenAssembly) this
																.getItem(this
																		.getColumns()
																		* p),
														bigListener,
														this.getCellWidth(),
														this.getCellHeight()));
							}
							if (this.getColumns() > 2) {
								if (this.getColumns() * p + 1 < super.getCount()) {
									// 设置图片
									holder.thirdImage
											.setImageBitmap(AssemblyDownloader
													.getInstance()
													.getBitmap(
															getContext(),
															(ScreenAssembly) this
																	.getItem(this
																			.getColumns()
																			* p
																			+ 1),
															otherListener,
															this.getCellWidth(),
															this.getCellHeight()));
								}
							}
						} else {

							// With a current assembly each cell's item shifts one further back:
							// columns*p-2, columns*p-1 and columns*p.
							holder.firstImage.setImageBitmap(AssemblyDownloader
									.getInstance().getBitmap(
											getContext(),
											(ScreenAssembly) this
													.getItem(this.getColumns()
															* p - 2),
											smallListener,

											this.getCellWidth(),
											this.getCellHeight()));
							if (this.getColumns() * p - 1 < super.getCount()) {
								// 设置图片
								holder.secondImage
										.setImageBitmap(AssemblyDownloader
												.getInstance()
												.getBitmap(
														getContext(),
														(ScreenAssembly) this
																.getItem(this
																		.getColumns()
																		* p - 1),
														bigListener,
														this.getCellWidth(),
														this.getCellHeight()));
							}
							if (this.getColumns() > 2) {
								if (this.getColumns() * p < super.getCount()) {
									// 设置图片
									holder.thirdImage
											.setImageBitmap(AssemblyDownloader
													.getInstance()
													.getBitmap(
															getContext(),
															(ScreenAssembly) this
																	.getItem(this
																			.getColumns()
																			* p),
															otherListener,
															this.getCellWidth(),
															this.getCellHeight()));
								}
							}
						}
					}

				}
			}
		}
	}

	/**
	 * 提示外部线程刷新
	 */
	public final void requestRefresh() {
		// Posting lets callers on any thread get the refresh on the adapter's creating thread,
		// with one pass per request.
		Message message = refreshHandler.obtainMessage();
		refreshHandler.sendMessage(message);
	}

	/**
	 * 回收图片view
	 */
	public final void recycleViews() {
		// Clears images only in rows attached now. It also nulls the first and second layouts and
		// the second caption, which getView and refresh dereference, so these rows must not be
		// bound or refreshed afterwards.
		if (listView != null) {
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = listView.getChildAt(i);
				if (view != null) {
					GridItemHolder holder = (GridItemHolder) view.getTag();
					if (holder != null) {
						if (holder.firstLayout != null) {
							if (holder.firstImage != null) {
								holder.firstImage.setImageDrawable(null);
							}
							holder.firstLayout = null;
						}
						if (holder.secondLayout != null) {
							if (holder.secondImage != null) {
								holder.secondImage.setImageDrawable(null);
							}
							if (holder.secondText != null) {
								holder.secondText = null;
							}
							holder.secondLayout = null;
						}
						if (holder.thirdLayout != null) {
							if (holder.thirdImage != null) {
								holder.thirdImage.setImageDrawable(null);
							}
						}
					}
				}
			}
		}
	}

}
