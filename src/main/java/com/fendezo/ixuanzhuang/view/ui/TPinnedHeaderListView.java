/*
 * Layers a SectionPinner over an ordinary scrolling list. Every frame, the pinner draws after the
 * list's own children. Every touch is offered to the pinner before the list handles it.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list of sections whose current section header stays pinned at the top.
 */
public class TPinnedHeaderListView extends ScroolListView {

	/**
	 * Implemented by the adapter: where the sections start and how their headers look.
	 */
	public interface PinnedSectionCallback {
		int getGroupIndex(int position);

		boolean isGroupPosition(int position);

		View getGroupView(int groupIndex, View convertView, ViewGroup parent);

		int getGroupViewType(int groupIndex);
	}

	private final SectionPinner pinner = new SectionPinner(this, new HeaderClickListener(this));

	public TPinnedHeaderListView(Context context) {
		super(context);
	}

	public TPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Runs after super so the pinner paints over the rows, not under them.
		pinner.draw(canvas);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// When the pinner reports the event as handled, the list never sees it. Otherwise the list
		// scrolls and clicks as usual.
		return pinner.onTouch(event) || super.dispatchTouchEvent(event);
	}
}
