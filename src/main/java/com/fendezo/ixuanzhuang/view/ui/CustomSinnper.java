/*
 * Builds a fresh ListView and focusable PopupWindow on each show, sized to this view's width and
 * dropped below it, and releases it in collapse. Clicks on the layout go to SinnperClickListener,
 * and picks in the list go to SpinnerItemClickListener.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A label that opens the adapter's choices in a list below it; picking one shows it on the label,
 * closes the list and reports the pick to itemClickListener.
 */
public class CustomSinnper extends LinearLayout {

	public TextView label;
	/**
	 * Must be set before show, which builds the list from it each time.
	 */
	public ListAdapter adapter;
	public AdapterView.OnItemClickListener itemClickListener;
	private PopupWindow popupWindow;

	public CustomSinnper(Context context) {
		this(context, null);
	}

	public CustomSinnper(Context context, AttributeSet attrs) {
		super(context, attrs);
		label = new TextView(context);
		addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setOnClickListener(new SinnperClickListener(this, context));
	}

	public void show(Context context) {
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		// Index 2 of getCompoundDrawables is the label's right drawable, handed to the item
		// listener.
		listView.setOnItemClickListener(new SpinnerItemClickListener(this,
				label.getCompoundDrawables()[2]));
		popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.showAsDropDown(this);
	}

	public void collapse() {
		if (popupWindow != null) {
			popupWindow.dismiss();
			// Cleared so a second collapse does nothing.
			popupWindow = null;
		}
	}
}
