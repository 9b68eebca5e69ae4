package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hike.libary.ui.AbsLoadMoreListView;

/**
 * A load-more list that also reports each vertical finger move.
 */
public class LoadMoreListView extends AbsLoadMoreListView {

	public interface OnScrollListener {
		/**
		 * The finger's vertical move since the last event; negative upwards.
		 */
		void onScroll(float delta);
	}

	private OnScrollListener scroolListener;
	private float lastY;

	public LoadMoreListView(Context context) {
		super(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScroolListener(OnScrollListener listener) {
		scroolListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (scroolListener != null) {
			float y = event.getY();
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				scroolListener.onScroll(y - lastY);
			}
			lastY = y;
		}
		return super.dispatchTouchEvent(event);
	}
}
