/*
 * Draws the items around a fixed middle row and turns the wheel under the finger. A drag
 * accumulates a pixel offset, and each time the offset passes half an item height it is converted
 * into a one-step change of the current item. The clamped setCurrentItem is the one path that
 * changes the item and notifies listeners, whether the change comes from code or from touch. On
 * release the offset snaps back to zero.
 */
package com.fendezo.ixuanzhuang.view.ui.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fendezo.ixuanzhuang.view.ui.wheel.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items with the current one in the middle. Dragging turns it one item per
 * item height; each change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

	/**
	 * Notified in the order they were added; there is no way to remove one.
	 */
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;
	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	private float scrollOffset;
	private float lastY;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// One item row is 36 dp, converted to pixels once; the drag steps and the measured height
		// are both based on it.
		itemHeight = (int) (36 * density);
		textPaint.setTextSize(16 * density);
		textPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(Color.LTGRAY);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		// Clamps the current item into the new range; with no adapter or an empty one,
		// min(current, -1) is lifted back to 0 by max.
		currentItem = Math.max(0, Math.min(currentItem, itemsCount() - 1));
		scrollOffset = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Clamps as in setViewAdapter, so 0 stays 0 on an empty wheel; listeners hear only a real
		// change.
		index = Math.max(0, Math.min(index, itemsCount() - 1));
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
		invalidate();
	}

	private int itemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for visibleItems rows of height, e.g. 5 rows of 36 dp give 180 dp, which
		// resolveSize may cut down to fit the parent.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float centerY = getHeight() / 2f;
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		// One row beyond the visible half on each side, so that rows sliding in during a drag are
		// already drawn; 5 visible gives half 3 and the rows -3 to 3.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			CharSequence text = adapter == null ? null : adapter.getItemText(currentItem + i);
			// The adapter returns null past either end, so the wheel shows blanks beyond the first
			// and last items.
			if (text == null) {
				continue;
			}
			textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			// Subtracting half of descent plus ascent centers the glyphs vertically on the row's
			// middle instead of sitting them on it.
			float baseline = centerY + i * itemHeight + scrollOffset
					- (textPaint.descent() + textPaint.ascent()) / 2f;
			canvas.drawText(text, 0, text.length(), getWidth() / 2f, baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			if (getParent() != null) {
				// Keeps scrolling parents from stealing the vertical drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			scrollOffset += event.getY() - lastY;
			lastY = event.getY();
			// Example with itemHeight 100: an offset of 130 passes 50, becomes 30 and selects the
			// previous item. Dragging down moves toward index 0, and each step goes through
			// setCurrentItem, so listeners hear every item passed.
			while (scrollOffset > itemHeight / 2f && currentItem > 0) {
				scrollOffset -= itemHeight;
				setCurrentItem(currentItem - 1);
			}
			while (scrollOffset < -itemHeight / 2f && currentItem < itemsCount() - 1) {
				scrollOffset += itemHeight;
				setCurrentItem(currentItem + 1);
			}
			// At the first or last item the loops stop, so the offset is capped at half a row and
			// the wheel cannot be dragged past its ends.
			scrollOffset = Math.max(-itemHeight / 2f, Math.min(itemHeight / 2f, scrollOffset));
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scrollOffset = 0;
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}
}
