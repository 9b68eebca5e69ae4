/*
 * Handles a tap on the buyer-location field: hides the soft keyboard, shows the fragment's popup
 * window at the bottom center, then makes the shareLayoutBg layer visible behind it.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.Gravity;
import android.view.View;

import com.fendezo.ixuanzhuang.R;

class BuyerLocationClickListener implements View.OnClickListener{
	
	final AddAddressFragment fragment;
	
	BuyerLocationClickListener(AddAddressFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.hideKeyboard();
		// 显示窗口  
		fragment.popupWindow.showAtLocation((View) v.findViewById(R.id.buyer_location_txt), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		fragment.shareLayoutBg.setVisibility(View.VISIBLE);
	}
}
