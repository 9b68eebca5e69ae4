/*
 * Click listener that sends the host activity back a screen, reaching it through the list
 * handler's fragment.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

class AtlasBackClickListener implements View.OnClickListener {
    final AtlasListHandler owner;
    AtlasBackClickListener(AtlasListHandler owner) {
        this.owner = owner;

    }
    @Override
    public void onClick(View v) {
        this.owner.owner.getMainActivity().goBack();
    }
}
