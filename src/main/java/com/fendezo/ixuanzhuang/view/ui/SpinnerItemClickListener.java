/*
 * Applies a chosen item to the CustomSinnper: the label shows the item's toString() at 14 sp in
 * the newmainGray6 color with the given drawable at its right end, the list collapses, and the
 * click is then forwarded to sinnper.itemClickListener, which must be set or the call throws a
 * NullPointerException.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import com.fendezo.ixuanzhuang.R;

class SpinnerItemClickListener implements AdapterView.OnItemClickListener {

    final CustomSinnper sinnper;

    private final Drawable drawable;

    SpinnerItemClickListener(CustomSinnper sinnper, Drawable drawable) {
        this.sinnper = sinnper;
        this.drawable = drawable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        sinnper.label.setText(item.toString());
        sinnper.label.setTextSize(14.0f);
        sinnper.label.setTextColor(sinnper.getResources().getColor(R.color.newmainGray6));
        sinnper.label.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        sinnper.collapse();
        sinnper.itemClickListener.onItemClick(parent, view, position, id);
    }
}
