/*
 * A vertical LinearLayout holding a text header and a child view from createRefreshableView.
 * onInterceptTouchEvent watches touches, and once a downward drag passes the touch slop while
 * isReadyForPull holds, it takes over the stream. onTouchEvent then sizes the header to the pull.
 * A release past headerHeight calls refresh, which pins the header open and blocks all touch
 * handling until onRefreshComplete.
 */
package com.fendezo.ixuanzhuang.view.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable view under a header. Pulling the view down from its top shows the header; releasing
 * it far enough refreshes, until onRefreshComplete hides the header again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int HEADER_HEIGHT = 48;

	private final T refreshableView;
	private final TextView headerView;
	private final int headerHeight;
	private final int touchSlop;
	private OnRefreshListener<T> onRefreshListener;
	private boolean refreshing;
	private boolean beingDragged;
	private float downY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// HEADER_HEIGHT is in dp; at density 2 the header opens to 96 px.
		headerHeight = (int) (HEADER_HEIGHT * getResources().getDisplayMetrics().density);
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setTextColor(Color.GRAY);
		// Added first with height 0, so it sits above the child and stays hidden until pulled.
		addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Called during construction, before a subclass's own field initialisers run, so
		// implementations may rely only on the context passed in.
		refreshableView = createRefreshableView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
	}

	protected abstract T createRefreshableView(Context context);

	/**
	 * Whether the view is scrolled to its top, so that a downward drag pulls the header.
	 */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	/**
	 * Shows the refreshing header and asks the listener to refresh.
	 */
	public void refresh() {
		refreshing = true;
		headerView.setText("正在刷新...");
		setHeaderHeight(headerHeight);
		if (onRefreshListener != null) {
			// The listener runs synchronously, so it may call onRefreshComplete before refresh
			// returns.
			onRefreshListener.onRefresh(this);
		}
	}

	public void onRefreshComplete() {
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		LayoutParams params = (LayoutParams) headerView.getLayoutParams();
		params.height = height;
		headerView.setLayoutParams(params);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getY() - downY > touchSlop && isReadyForPull()) {
				// downY moves to where the drag starts, so the header grows from zero instead of
				// jumping by the slop.
				downY = event.getY();
				beingDragged = true;
			}
			break;
		default:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshing) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = event.getY();
			// Claims the stream from its start only when at the top and no child took the down
			// event.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			// Half the finger distance, never negative: a 200 px pull gives a 100 px header,
			// enough to refresh when headerHeight is 96.
			int pulled = (int) Math.max(0, (event.getY() - downY) / 2);
			headerView.setText(pulled >= headerHeight ? "松开刷新" : "下拉刷新");
			setHeaderHeight(pulled);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			if (headerView.getLayoutParams().height >= headerHeight) {
				refresh();
			} else {
				setHeaderHeight(0);
			}
			return true;
		default:
			return true;
		}
	}
}
