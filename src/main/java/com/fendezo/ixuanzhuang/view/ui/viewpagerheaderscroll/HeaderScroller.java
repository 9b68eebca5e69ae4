/*
 * Runs a small drag state machine for the parent of a header and pager. onInterceptTouchEvent
 * watches the stream until a move passes the touch slop in a direction the header may take, then
 * returns true so the parent claims the gesture. onTouchEvent then reports each move as a drag and
 * the release with its velocity. The header state set through setHeaderExpanded picks which
 * directions qualify, and one velocity tracker is reused across gestures.
 */
package com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Decides which vertical drags move the header above a pager and reports them: an upward drag
 * while the header is open, a downward drag while it is closed and the page is at its top, and
 * any drag that starts on the open header.
 */
public class HeaderScroller {

	public interface HeaderScrollerListener {
		/**
		 * Whether the current page takes this drag itself.
		 */
		boolean dispatchTouch(MotionEvent event);

		void onScrollStart(float y);

		void onHeaderDrag(float y, float deltaY);

		void onHeaderRelease(boolean fling, float velocityY);
	}

	private final HeaderScrollerListener listener;
	private final int touchSlop;
	private final int minFlingVelocity;
	private final int maxFlingVelocity;
	private VelocityTracker velocityTracker;
	/**
	 * Starts as expanded, so until told otherwise an upward drag goes to the header.
	 */
	private boolean headerExpanded = true;
	private boolean dragging;
	private boolean downOnHeader;
	private float initialY;
	private float lastY;

	public HeaderScroller(Context context, HeaderScrollerListener listener) {
		this.listener = listener;
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public boolean onInterceptTouchEvent(MotionEvent event, int headerHeight) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			lastY = initialY;
			dragging = false;
			// A press counts as on the header only while the header is expanded and the press lies
			// above its height.
			downOnHeader = headerExpanded && initialY < headerHeight;
			// Clears the tracker so that the velocity of the last gesture does not leak into this
			// one.
			if (velocityTracker != null) {
				velocityTracker.clear();
			}
			track(event);
			break;
		case MotionEvent.ACTION_MOVE:
			track(event);
			if (!dragging) {
				float dy = event.getY() - initialY;
				// Example with slop 8: a press at y 300 that moves to 290 gives dy -10, and with
				// the header open the drag starts. The page is asked through dispatchTouch only
				// for a downward move while the header is closed, because the checks before it
				// short-circuit.
				if (Math.abs(dy) > touchSlop && (downOnHeader || (dy < 0 && headerExpanded)
						|| (dy > 0 && !headerExpanded && !listener.dispatchTouch(event)))) {
					startDrag(event.getY());
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		// True once a drag has started, so the parent takes the rest of the stream from its
		// children.
		return dragging;
	}

	public boolean onTouchEvent(MotionEvent event) {
		track(event);
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				// Also applies the slop here, since moves can reach onTouchEvent without an
				// intercept having started a drag.
				if (Math.abs(y - initialY) <= touchSlop) {
					break;
				}
				startDrag(y);
			}
			// startDrag sets lastY to y, so the first reported delta is zero; after that each
			// delta is measured from the previous move.
			float deltaY = y - lastY;
			lastY = y;
			listener.onHeaderDrag(y, deltaY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = y;
			if (dragging) {
				// Velocity in pixels per second, capped at the system maximum; a release counts as
				// a fling only above the system minimum.
				velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
				float velocityY = velocityTracker.getYVelocity();
				listener.onHeaderRelease(Math.abs(velocityY) > minFlingVelocity, velocityY);
			}
			dragging = false;
			break;
		default:
			break;
		}
		// Always consumes, so the parent keeps getting the gesture through to its release.
		return true;
	}

	private void startDrag(float y) {
		dragging = true;
		lastY = y;
		listener.onScrollStart(y);
	}

	private void track(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
	}

	public void setHeaderExpanded(boolean expanded) {
		headerExpanded = expanded;
	}

	public float getInitialY() {
		return initialY;
	}

	public float getLastY() {
		return lastY;
	}
}
