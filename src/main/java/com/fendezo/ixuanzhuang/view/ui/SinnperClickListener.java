/*
 * Opens the CustomSinnper's selection through show(), using the Context captured at construction
 * rather than the clicked view's.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.view.View;

class SinnperClickListener implements View.OnClickListener {

    final CustomSinnper sinnper;

    private final Context context;

    SinnperClickListener(CustomSinnper sinnper, Context context) {
        this.sinnper = sinnper;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        sinnper.show(context);
    }
}
