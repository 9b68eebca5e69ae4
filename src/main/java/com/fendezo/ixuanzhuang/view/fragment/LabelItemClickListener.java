/*
 * Opens a SearchTagFragment for a tapped label, with enter and exit animations, in the main_root
 * container. The label is passed under "key" and its name under "title_name".
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.CategoryInfo;
import com.hike.libary.activity.AbstractFragmentActivity;

public class LabelItemClickListener implements View.OnClickListener {
    final AbstractFragmentActivity activity;
    private final CategoryInfo item;

    LabelItemClickListener(BrandLabelResponseHandler handler, CategoryInfo item) {
        // Takes the activity from the handler's fragment at construction, so the listener must be
        // built while that fragment is attached.
        this(handler.fragment.getMainActivity(), item);
    }

    public LabelItemClickListener(AbstractFragmentActivity activity, CategoryInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = new SearchTagFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", item);
        bundle.putString("title_name", item.name);
        fragment.setArguments(bundle);
        // A new page fragment is created on every tap.
        activity.addFragment(fragment, R.id.main_root, R.anim.push_left_in,
                R.anim.push_left_out, R.anim.in_righttoleft,
                R.anim.out_lefttoright);
    }
}
