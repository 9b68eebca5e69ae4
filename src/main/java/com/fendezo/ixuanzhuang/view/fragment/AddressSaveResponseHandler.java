/*
 * Handles the server reply to an address save request made from AddAddressFragment. The library
 * calls parseResponse to turn the raw JSON into an AddressResult, then routes to onSuccess or
 * onFailure, which narrow the result type and forward to the address-specific methods. A reply
 * that parses but reports failure takes the same path as a transport failure. On real success the
 * form values captured at construction are copied into the fragment's addressModel, the selection
 * listener receives the returned data, the screen is popped and the progress dialog is closed.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.AddressResult;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class AddressSaveResponseHandler extends JsonResponseHandler {
    final AddAddressFragment fragment;
    /**
     * Form values captured when the request was built; they reach the fragment's addressModel only
     * after the server confirms the save.
     */
    private final String consignee;
    private final String phone;
    private final String region;
    private final String city;
    private final String county;
    private final String postcode;
    private final String street;
    private final String addressId;
    private final ProgressDialog progressDialog;

    AddressSaveResponseHandler(AddAddressFragment fragment, String consignee, String phone, String region, String city, String county, String postcode, String street, String addressId, ProgressDialog progressDialog) {
        this.fragment = fragment;
        this.consignee = consignee;
        this.phone = phone;
        this.region = region;
        this.city = city;
        this.county = county;
        this.postcode = postcode;
        this.street = street;
        this.addressId = addressId;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String jsonResult, Object result) {
        onSuccessAddress(statusCode, headers, jsonResult, (AddressResult) result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String jsonResult, Object result) {
        onFailureAddress(statusCode, headers, throwable, jsonResult, (AddressResult) result);
    }

    @Override
    protected Object parseResponse(String res) throws Throwable {
        return parseAddress(res);
    }

    protected AddressResult parseAddress(String res) throws Throwable {
        return AddressResult.parse(res);
    }

    /**
     * Shows the "failed to add shipping address" toast and dismisses the dialog only while the
     * fragment still has its MainActivity; when detached, nothing happens and the dialog stays as
     * it is.
     */
    public void onFailureAddress(int statusCode, Header[] headers, Throwable throwable, String jsonResult, AddressResult result) {
        if (fragment.getMainActivity() != null) {
            Toast.makeText(fragment.context, "添加收货地址失败", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    public void onSuccessAddress(int statusCode, Header[] headers, String jsonResult, AddressResult result) {
        // A reply whose isSuccess is false goes down the failure path with a null throwable, so
        // the user sees the same toast as for a network failure.
        if (!result.isSuccess()) {
            onFailureAddress(statusCode, headers, null, jsonResult, result);
        } else if (fragment.getMainActivity() != null) {
            System.out.println("arg2--->" + jsonResult);
            // The model is filled before onSelected and goBack, so it already holds the saved
            // values when selectListener runs.
            fragment.addressModel.consignee = consignee;
            fragment.addressModel.phone = phone;
            fragment.addressModel.region = region;
            fragment.addressModel.city = city;
            fragment.addressModel.county= county;
            fragment.addressModel.postcode = postcode;
            fragment.addressModel.street = street;
            fragment.addressModel.addressId = addressId;
            fragment.selectListener.onSelected(result.data);
            fragment.getMainActivity().goBack();
            Toast.makeText(fragment.context, "添加收货地址成功", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

}
