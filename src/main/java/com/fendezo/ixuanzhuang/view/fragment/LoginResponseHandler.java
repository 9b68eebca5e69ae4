/*
 * Handles the reply to the password login sent by LoginFragment.doLogin. parseResponse turns the
 * body into UserInfo2, and onSuccess or onFailure narrow the type and forward it. Both outcomes
 * hide the progress bar. On success with a parsed user and an attached fragment, the login
 * completes, the keyboard is hidden and the typed password is stored in encoded form.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.view.View;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.fendezo.ixuanzhuang.util.PasswordEncoder;
import com.hike.libary.http.JsonResponseHandler;
import com.hike.libary.prefs.PreferenceStore;

import org.apache.http.Header;
import org.json.JSONObject;

class LoginResponseHandler extends JsonResponseHandler {
    final LoginFragment fragment;
    private final String password;

    LoginResponseHandler(LoginFragment fragment, String password) {
        super();
        this.fragment = fragment;
        this.password = password;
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
        // A failed login always hides the progress bar.
        fragment.progressBar.setVisibility(View.GONE);
        try {
            // A null or non-JSON body throws inside the try and is only printed; a reply with code
            // 20003 gets a toast.
            JSONObject json = new JSONObject(jsonResult);
            int resultCode = json.getInt("code");
            if (resultCode == 20003) {
                Toast.makeText(fragment.getMainActivity(), "", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSuccessUser(int statusCode, Header[] headers, String jsonResult, UserInfo2 result) {
        fragment.progressBar.setVisibility(View.GONE);

        // A null parse result only hides the progress bar, with no toast.
        if (fragment.getMainActivity() != null && result != null) {
            fragment.onLoginSuccess(result);
            fragment.hideKeyboard();
            // password is the raw text handed over by doLogin; it is stored under "password" after
            // PasswordEncoder.encode.
            PreferenceStore.getInstance().putString(fragment.context, "password", PasswordEncoder.encode(password));
        }

    }

    protected UserInfo2 parseUser(String res) throws Throwable {
        return UserInfo2.parse(res);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}
