/*
 * Handles the reply to the third-party profile submission from
 * LoginFragment.submitThirdPartyLogin. The body is parsed into UserInfo2; success on an attached
 * fragment hands it to onLoginSuccess, and failures are dropped without a message. onFinish hides
 * the progress bar shown when the request was sent.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.hike.libary.http.JsonResponseHandler;

import org.apache.http.Header;

class ProfileSaveResponseHandler extends JsonResponseHandler {
    final LoginFragment fragment;

    ProfileSaveResponseHandler(LoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String jsonResult, Object result) {
        onSuccessUser(statusCode, headers, jsonResult, (UserInfo2) result);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, String jsonResult, Object result) {
        onFailureUser(statusCode, headers, throwable, jsonResult, (UserInfo2) result);
    }

    @Override
    protected Object parseResponse(String response) throws Throwable {
        return parseUser(response);
    }

    public void onFailureUser(int statusCode, Header[] headers, Throwable throwable, String jsonResult, UserInfo2 result) {

    }

    public void onSuccessUser(int statusCode, Header[] headers, String jsonResult, UserInfo2 result) {
        // The parsed user goes straight to onLoginSuccess, which reads its alias.
        if (fragment.getMainActivity() != null) {
            fragment.onLoginSuccess(result);
        }
    }

    protected UserInfo2 parseUser(String res) throws Throwable {
        return UserInfo2.parse(res);
    }

    @Override
    public void onFinish() {
        // The bar is hidden here rather than in the outcome callbacks, so the silent failure path
        // also clears it.
        fragment.progressBar.setVisibility(View.GONE);
        super.onFinish();
    }
}
