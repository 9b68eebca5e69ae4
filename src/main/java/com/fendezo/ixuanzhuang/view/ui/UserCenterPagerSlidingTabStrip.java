/*
 * Builds one equal-width TextView tab per pager page inside a horizontal LinearLayout and paints
 * an indicator bar under them in onDraw. The PageListener registered on the pager does four
 * things: it records the scroll position and offset, scrolls the strip so the moving tab stays
 * centred and redraws, recolours the tabs when a page is selected, and forwards every event to the
 * delegate listener. Tabs are built only in setViewPager, so the pager needs its adapter before
 * that call.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of a pager, with an indicator under the selected one that
 * follows the pager as it scrolls. Tapping a tab selects its page.
 */
public class UserCenterPagerSlidingTabStrip extends HorizontalScrollView {

	private static final int TAB_TEXT_COLOR = Color.GRAY;

	ViewPager viewPager;
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final int indicatorHeight;
	private final int tabPadding;
	/**
	 * One instance, so the same listener can be removed from an old pager when a new one is set.
	 */
	private final PageListener pageListener = new PageListener();
	private ViewPager.OnPageChangeListener delegatePageListener;
	private int indicatorColor = Color.DKGRAY;
	/**
	 * currentPosition and currentPositionOffset hold the page and fraction last reported by
	 * onPageScrolled. onDraw slides the indicator from tab currentPosition toward the next one by
	 * that fraction.
	 */
	private int currentPosition;
	private float currentPositionOffset;

	public UserCenterPagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public UserCenterPagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes the container as wide as the strip, so the weighted tabs spread across it.
		setFillViewport(true);
		// A ViewGroup skips onDraw by default, and the indicator is painted there.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (3 * density);
		tabPadding = (int) (12 * density);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		if (viewPager != null) {
			// Detaching the old pager keeps its scrolls from moving this strip.
			viewPager.removeOnPageChangeListener(pageListener);
		}
		viewPager = pager;
		pager.addOnPageChangeListener(pageListener);
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// A pager without an adapter gets no tabs.
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setOnClickListener(new TabClickListener(this, i));
			// Width 0 with weight 1 gives every tab the same share of the row.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1f));
		}
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void setIndicatorColor(int color) {
		indicatorColor = color;
		updateTabStyles();
	}

	public void setIndicatorColorResource(int resId) {
		setIndicatorColor(getResources().getColor(resId));
	}

	/**
	 * Names the strip by the screen it belongs to.
	 */
	public void setPositionTag(String positionTag) {
		setTag(positionTag);
	}

	private void updateTabStyles() {
		// -1 matches no tab, so with no pager every tab is gray.
		int selected = viewPager == null ? -1 : viewPager.getCurrentItem();
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? indicatorColor
					: TAB_TEXT_COLOR);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// No indicator is drawn before tabs exist, or when the position is past the last tab.
		if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
			return;
		}
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// Example: position 1, offset 0.25, tab 1 spanning 100–200 and tab 2 spanning 200–300 give
		// a bar from 125 to 225.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		indicatorPaint.setColor(indicatorColor);
		// The bar fills the bottom indicatorHeight pixels of the strip.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (position < tabsContainer.getChildCount()) {
				View tab = tabsContainer.getChildAt(position);
				// Centres the point that lies a fraction of the way across the tab. A tab at 300
				// that is 100 wide, offset 0.5, in a strip 400 wide gives 300 + 50 - 150 = 200.
				smoothScrollTo(tab.getLeft() + (int) (tab.getWidth() * positionOffset)
						- (getWidth() - tab.getWidth()) / 2, 0);
			}
			invalidate();
			// Forwarded after the strip has updated itself.
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Colours follow the pager's current item rather than the position argument.
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
