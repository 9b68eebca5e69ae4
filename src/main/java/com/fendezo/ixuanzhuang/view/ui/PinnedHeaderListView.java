package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.hike.libary.ui.AbsLoadMoreListView;

/**
 * A load-more list of sections whose current section header stays pinned at the top. The adapter
 * gives its sections through TPinnedHeaderListView.PinnedSectionCallback.
 */
public class PinnedHeaderListView extends AbsLoadMoreListView {

	private final SectionPinner pinner = new SectionPinner(this, null);

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		pinner.draw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		return pinner.onTouch(event) || super.dispatchTouchEvent(event);
	}
}
