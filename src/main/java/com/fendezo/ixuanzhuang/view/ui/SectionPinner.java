package com.fendezo.ixuanzhuang.view.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import com.nhaarman.listviewanimations.BaseAdapterDecorator;

/**
 * Draws the header of the first visible section over the top of a list, pushed up by the next
 * section's header. The list's adapter, or the one it wraps or decorates, gives the sections.
 */
final class SectionPinner {

	private final ListView listView;
	private final View.OnClickListener headerClickListener;
	private View header;
	private int headerGroup = -1;
	private int headerType = -1;
	private int headerOffset;
	private boolean headerShown;
	private boolean touchOnHeader;

	SectionPinner(ListView listView, View.OnClickListener headerClickListener) {
		this.listView = listView;
		this.headerClickListener = headerClickListener;
	}

	private TPinnedHeaderListView.PinnedSectionCallback sections() {
		ListAdapter adapter = listView.getAdapter();
		while (!(adapter instanceof TPinnedHeaderListView.PinnedSectionCallback)) {
			if (adapter instanceof WrapperListAdapter) {
				adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
			} else if (adapter instanceof BaseAdapterDecorator) {
				adapter = ((BaseAdapterDecorator) adapter).getDecoratedBaseAdapter();
			} else {
				return null;
			}
		}
		return (TPinnedHeaderListView.PinnedSectionCallback) adapter;
	}

	void draw(Canvas canvas) {
		headerShown = false;
		TPinnedHeaderListView.PinnedSectionCallback sections = sections();
		int first = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
		if (sections == null || first < 0 || listView.getChildCount() == 0
				|| first >= listView.getCount() - listView.getHeaderViewsCount()
						- listView.getFooterViewsCount()) {
			return;
		}
		int group = sections.getGroupIndex(first);
		if (header == null || group != headerGroup) {
			int type = sections.getGroupViewType(group);
			header = sections.getGroupView(group, type == headerType ? header : null, listView);
			header.setOnClickListener(headerClickListener);
			headerGroup = group;
			headerType = type;
		}
		int width = listView.getWidth() - listView.getPaddingLeft() - listView.getPaddingRight();
		header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		header.layout(0, 0, width, header.getMeasuredHeight());
		headerOffset = 0;
		for (int i = 1; i < listView.getChildCount(); i++) {
			if (sections.isGroupPosition(first + i)) {
				int top = listView.getChildAt(i).getTop();
				if (top < header.getHeight()) {
					headerOffset = top - header.getHeight();
				}
				break;
			}
		}
		canvas.save();
		canvas.translate(listView.getPaddingLeft(), listView.getPaddingTop() + headerOffset);
		header.draw(canvas);
		canvas.restore();
		headerShown = true;
	}

	/**
	 * True when the event belongs to the pinned header, which then takes the tap.
	 */
	boolean onTouch(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			touchOnHeader = headerShown && event.getY() < listView.getPaddingTop() + headerOffset
					+ header.getHeight();
		}
		if (touchOnHeader && event.getActionMasked() == MotionEvent.ACTION_UP) {
			header.performClick();
		}
		return touchOnHeader;
	}
}
