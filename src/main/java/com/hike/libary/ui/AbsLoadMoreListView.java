/*
 * Extends ListView with a scroll check. onScrollChanged compares the last visible position with
 * the last adapter position, and a loadingMore flag gates the listener. The flag is cleared only
 * by onLoadMoreComplete, which the owner must call once its load ends, whether it succeeded or
 * not.
 */
package com.hike.libary.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that asks its OnLoadMoreListener for more items when its last item comes into view. No
 * further request is made until onLoadMoreComplete is called.
 */
public abstract class AbsLoadMoreListView extends ListView {

	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	private OnLoadMoreListener onLoadMoreListener;

	/**
	 * Set before onLoadMore runs, so a listener that calls onLoadMoreComplete from inside
	 * onLoadMore leaves the flag cleared.
	 */
	private boolean loadingMore = false;

	public AbsLoadMoreListView(Context context) {
		super(context);
	}

	public AbsLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AbsLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.onLoadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// getCount includes header and footer rows, and an empty list never fires. With 21 rows,
		// for example, the listener fires when getLastVisiblePosition returns 20.
		if (onLoadMoreListener != null && !loadingMore && getCount() > 0
				&& getLastVisiblePosition() == getCount() - 1) {
			loadingMore = true;
			onLoadMoreListener.onLoadMore();
		}
	}
}
