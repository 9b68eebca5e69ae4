package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that reports each vertical finger move to its scroll listener.
 */
public class ScroolListView extends ListView {

	public interface ScrollListener {
		void onTouchScroll(MotionEvent event, float y);

		/**
		 * The finger's vertical move since the last event; negative upwards.
		 */
		void onScroll(float distance);
	}

	private ScrollListener scroolListener;
	private float lastY;

	public ScroolListView(Context context) {
		super(context);
	}

	public ScroolListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScroolListener(ScrollListener listener) {
		scroolListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (scroolListener != null) {
			float y = event.getY();
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				scroolListener.onTouchScroll(event, y);
				scroolListener.onScroll(y - lastY);
			}
			lastY = y;
		}
		return super.dispatchTouchEvent(event);
	}
}
