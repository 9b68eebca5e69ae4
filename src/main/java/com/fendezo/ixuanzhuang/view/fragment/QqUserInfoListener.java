/*
 * Receives the QQ profile and takes its avatar from figureurl_qq_2, its nickname and its gender.
 * The gender goes through UserInfo2.parseQqGender, and all of it is submitted with the stored
 * openid as a "qq" login with no remark. Errors and cancels are ignored.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import com.fendezo.ixuanzhuang.data.bean.UserInfo2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
    final LoginFragment fragment;
    private final String openId;

    QqUserInfoListener(LoginFragment fragment, String openId) {
        this.fragment = fragment;
        this.openId = openId;
    }


    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onComplete(Object response) {
        JSONObject userInfoJson = (JSONObject) response;
        // optString returns "" for a missing key, so absent fields are sent as empty strings
        // instead of aborting the login.
        String head = userInfoJson.optString("figureurl_qq_2");
        String nickname = userInfoJson.optString("nickname");
        String gender = userInfoJson.optString("gender");
        System.out.println(userInfoJson.toString());
        final String genderCode = UserInfo2.parseQqGender(gender);
        fragment.submitThirdPartyLogin(openId, head, nickname, genderCode, "qq", null);
    }

    @Override
    public void onCancel() {
    }
}
