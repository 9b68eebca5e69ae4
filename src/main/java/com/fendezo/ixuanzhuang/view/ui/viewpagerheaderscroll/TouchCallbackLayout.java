/*
 * Forwards a frame layout's two touch callbacks to one listener, so that gesture logic can live
 * outside the view class. The listener's answers are returned as they stand. With no listener set,
 * the layout behaves as a plain frame layout.
 */
package com.fendezo.ixuanzhuang.view.ui.viewpagerheaderscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout that hands its touch stream to a listener: first whether to take it from the children,
 * then the events it took.
 */
public class TouchCallbackLayout extends FrameLayout {

	public interface TouchEventListener {
		boolean onInterceptTouch(MotionEvent event);

		boolean onTouchEvent(MotionEvent event);
	}

	private TouchEventListener touchEventListener;

	public TouchCallbackLayout(Context context) {
		super(context);
	}

	public TouchCallbackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Passing null restores the default frame layout handling for both callbacks.
	 */
	public void setTouchEventListener(TouchEventListener listener) {
		touchEventListener = listener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (touchEventListener != null) {
			// Returning true takes the rest of the gesture away from the children and sends it to
			// onTouchEvent.
			return touchEventListener.onInterceptTouch(event);
		}
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEventListener != null) {
			// The listener's result decides whether this layout keeps receiving the gesture after
			// its down event.
			return touchEventListener.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}
}
