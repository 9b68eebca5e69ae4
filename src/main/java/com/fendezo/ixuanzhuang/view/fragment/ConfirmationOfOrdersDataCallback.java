/*
 * Applies address-list picks to a ConfirmationOfOrdersFragment by writing its orderData,
 * defaultAddress and address text views directly, so those fragment fields must already be set up
 * before either callback fires.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.DefaultAddress;
import com.fendezo.ixuanzhuang.data.model.OrderData;

class ConfirmationOfOrdersDataCallback implements AddressListFragment.AddressCallback {
  final ConfirmationOfOrdersFragment fragment;

  ConfirmationOfOrdersDataCallback(ConfirmationOfOrdersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onIndexSelected(int position) {
    // Only positions below 1 reset the order and default address to new empty objects and show the
    // default-address layout; position 1 and up change nothing here.
    if (position < 1) {
      fragment.orderData = new OrderData();
      fragment.defaultAddress = new DefaultAddress();
      fragment.defaultAddressLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onAddressSelected(OrderData address) {
    fragment.defaultAddressLayout.setVisibility(View.GONE);
    fragment.orderData = address;
    fragment.nameText.setText(fragment.orderData.name);
    fragment.photoText.setText(fragment.orderData.phone);
    fragment.addressText.setText(fragment.orderData.address);
  }
}
