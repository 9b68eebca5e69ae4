/*
 * Splits the emoticon list into pages of PAGE_SIZE. For each page it builds a GridView of COLUMNS
 * columns whose cells show the bitmap the application keeps for that emoticon text. Each page is a
 * subList view over the shared list, used by both the grid adapter and the click listener, so the
 * list must not change size while pages are shown.
 */
package com.fendezo.ixuanzhuang.view.ui.emoticons;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fendezo.ixuanzhuang.activity.MyShowApplication;
import com.fendezo.ixuanzhuang.view.ui.emoticons.listener.EmoticonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of emoticon grids, PAGE_SIZE to a page. Tapping one hands its text to the callback.
 */
public class EmoticonsAdapter extends PagerAdapter {

	private static final int COLUMNS = 7;
	private static final int PAGE_SIZE = 21;

	private final Context context;
	private final ArrayList<String> emoticons;
	private final EmoticonCallback callback;

	public EmoticonsAdapter(Context context, ArrayList<String> emoticons, EmoticonCallback callback) {
		this.context = context;
		this.emoticons = emoticons;
		this.callback = callback;
	}

	@Override
	public int getCount() {
		// Rounds up: 22 emoticons give (22 + 20) / 21 = 2 pages, the second holding one. An empty
		// list gives 0 pages.
		return (emoticons.size() + PAGE_SIZE - 1) / PAGE_SIZE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Page 1 covers indexes 21 to 41; Math.min cuts the last page off at the end of the list.
		final List<String> page = emoticons.subList(position * PAGE_SIZE,
				Math.min(emoticons.size(), (position + 1) * PAGE_SIZE));
		GridView grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return page.size();
			}

			@Override
			public Object getItem(int position) {
				return page.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses a recycled ImageView when the grid passes one in.
				ImageView view = convertView instanceof ImageView ? (ImageView) convertView
						: new ImageView(context);
				Bitmap bitmap = MyShowApplication.getInstance().getEmotionBitmaps().get(page.get(position));
				view.setImageBitmap(bitmap);
				view.setAdjustViewBounds(true);
				return view;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With no callback, taps do nothing.
				if (callback != null) {
					// position counts within the page, so page.get returns the tapped emoticon's
					// text.
					callback.insertEmoticon(page.get(position));
				}
			}
		});
		// The grid is both the page view and the key that isViewFromObject compares by identity.
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
