/*
 * Finishes QQ authorization: stores the token on the fragment's Tencent client, then requests the
 * QQ profile for the returned openid.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import org.json.JSONObject;

class QqLoginListener extends LoginFragment.QqAuthListener {
    final LoginFragment fragment;

    QqLoginListener(LoginFragment fragment) {
        // fragment.super() supplies the enclosing LoginFragment that QqAuthListener, an inner
        // class, requires.
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    protected void onQqTokenReceived(JSONObject object) {
        String  openId = fragment.parseAuthToken(object);
        fragment.fetchQqUserInfo(openId);
    }
}
