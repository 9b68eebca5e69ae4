/*
 * On a click, packs the detail fragment's product under "key2" with clickTag 2 into a Bundle and
 * opens ImageDetailFragment through the fragment's main activity.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.os.Bundle;
import android.view.View;

class OpenDetailClickListener implements View.OnClickListener {
	OpenDetailClickListener(OrderDetailFragment f) {
		detailFragment = f;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("key2", detailFragment.product);
		bundle.putInt("clickTag", 2);
		ImageDetailFragment.showFragment(detailFragment.mainActivity(), bundle);
	}

	final OrderDetailFragment detailFragment;
}
