/*
 * Submits the purchase popup: when every spec has a selection, judged by the count of selected
 * ids, it dismisses the popup and opens ConfirmationOfOrdersFragment over main_root with the spec
 * ids, values, Atlas and quantity as arguments; otherwise it shows promptView sliding up.
 */
package com.fendezo.ixuanzhuang.view.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.fendezo.ixuanzhuang.R;
import com.fendezo.ixuanzhuang.data.bean.Atlas;
import com.fendezo.ixuanzhuang.view.fragment.ConfirmationOfOrdersFragment;
import com.hike.libary.util.DimenUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

class SubmitOrderClickListener implements View.OnClickListener {
	private final Atlas detail;

	private final Context context;

	final PurchaseDetailsHandler parent;

	SubmitOrderClickListener(PurchaseDetailsHandler parent, Atlas detail,
			Context context) {
		this.parent = parent;
		this.detail = detail;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		HashMap<Integer, String> ids = parent.popwind.adapter
				.getSelectedIds();
		HashMap<Integer, String> values = parent.popwind.adapter
				.getSelectedValues();
		if (ids.size() == parent.popwind.productDetail.specs
				.size()) {
			parent.popwind.popupWindow.dismiss();
			ArrayList<String> COMMODITY_ID = new ArrayList<String>();
			ArrayList<String> COMMODITY_VALUES = new ArrayList<String>();
			// Ids and values are each ordered by their integer spec keys so both lists follow spec
			// order; ids {2:"a", 0:"b"} give ["b", "a"].
			Object[] specIds = ids.keySet().toArray();
			Arrays.sort(specIds);
			Object[] specValues = values.keySet().toArray();
			Arrays.sort(specValues);
			// The loop runs ids.size() times and indexes specValues with the same i, so values
			// needs at least as many entries as ids.
			for (int i = 0; i < ids.size(); i++) {
				COMMODITY_ID.add(ids.get(specIds[i]));
				COMMODITY_VALUES.add(values.get(specValues[i]));
			}
			// 提交订单
			ConfirmationOfOrdersFragment myFragment = new ConfirmationOfOrdersFragment();
			Bundle args = new Bundle();
			args.putStringArrayList("COMMODITY_ID", COMMODITY_ID);
			args.putSerializable("COMMODITY_INFO", detail);
			args.putStringArrayList("COMMODITY_VALUES", COMMODITY_VALUES);
			// The quantity is passed as the text shown in numberView.
			args.putString("COMMODITY_NUMBER",
					parent.popwind.numberView.getText().toString());
			myFragment.setArguments(args);
			parent.popwind.activity.addFragment(
					myFragment,
					R.id.main_root,
					R.anim.push_left_in,
					R.anim.push_left_out,
					R.anim.in_righttoleft,
					R.anim.out_lefttoright);

		} else {
			parent.popwind.promptView.setVisibility(View.VISIBLE);
			// Starts 60 dp below its place and slides up over 200 ms.
			TranslateAnimation appearAnimation = new TranslateAnimation(0, 0,
					DimenUtils.dip2px(context, 60), 0);
			appearAnimation.setDuration(200);
			parent.popwind.promptView.startAnimation(appearAnimation);
			appearAnimation
					.setAnimationListener(new SlideAnimationListener(
							this));
		}
	}
}
