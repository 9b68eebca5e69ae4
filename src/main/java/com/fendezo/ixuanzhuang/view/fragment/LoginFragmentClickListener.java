/*
 * Single click handler for the login screen, which dispatches on view id to back, login, register,
 * QQ login and Weibo login. Login input is trimmed and checked here, and LoginFragment.doLogin is
 * called only when both fields are non-empty. Registration opens RegisterFragment with a
 * RegisterDialogCallbackAdapter built on this listener.
 */
package com.fendezo.ixuanzhuang.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.R;

class LoginFragmentClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginFragmentClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        switch (id) {
            case R.id.title_left:
                // The keyboard is hidden before leaving, so it does not stay open over the
                // previous screen.
                fragment.hideKeyboard();
                fragment.getMainActivity().goBack();
                break;
            case R.id.login_btn: {
                String userName = fragment.userNameInput.getText().toString().trim();
                String password = fragment.passwordInput.getText().toString().trim();
                // Whitespace-only input counts as empty because both values were trimmed.
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    Toast.makeText(fragment.getMainActivity(), "登录信息不完善！",Toast.LENGTH_SHORT).show();
                } else {
                    fragment.doLogin(userName, password);
                }
                break;
            }
            case R.id.register_text:
                RegisterFragment.show(fragment.getMainActivity(),new RegisterDialogCallbackAdapter(this));

                break;
            case R.id.qq_layout:
                fragment.qqLogin();
                break;
            case R.id.weibo_layout:
                fragment.weiboLogin();
                break;

        }
    }
}
